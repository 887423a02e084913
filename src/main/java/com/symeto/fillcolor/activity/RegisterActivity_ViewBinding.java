/*
 * Connects RegisterActivity's toolbar, both text fields and okBtn to the views with matching ids,
 * and sends taps on the ok button to target.okBtn(). unbind clears the fields and removes the
 * click listener.
 */
package com.symeto.fillcolor.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View okView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.newPasswordEt, "field 'newPasswordEt'", EditText.class);
    // The same view serves both as the okBtn field and as the click source, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'okBtn'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", Button.class);
    okView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one it has just handled,
    // so a double tap starts one registration, not two.
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userNameEt = null;
    target.newPasswordEt = null;
    target.okBtn = null;

    // The anonymous listener captures target. Removing it means the button no longer refers to the
    // activity after unbinding.
    okView.setOnClickListener(null);
    okView = null;
  }
}
