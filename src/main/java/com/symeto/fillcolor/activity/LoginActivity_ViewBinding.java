/*
 * Connects LoginActivity to its layout. The constructor looks up four views by id and stores them
 * in the activity's fields. It then finds the three clickable views and attaches listeners that
 * call loginBtn, registerBtn and ll_bg. The clickable views are kept in fields only so that unbind
 * can detach their listeners. unbind clears the target, nulls the activity's view fields and
 * removes each listener.
 */
package com.symeto.fillcolor.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private LoginActivity target;

  private View loginBtnView;

  private View registerBtnView;

  private View llBgView;

  public LoginActivity_ViewBinding(final LoginActivity target, View view) {
    this.target = target;

    View view1;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userNameEt = Utils.findRequiredViewAsType(view, R.id.userNameEt, "field 'userNameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(view, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view1 = Utils.findRequiredView(view, R.id.loginBtn, "method 'loginBtn'");
    loginBtnView = view1;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid taps do not each run loginBtn.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.registerBtn, "method 'registerBtn'");
    registerBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ll_bg, "method 'll_bg'");
    llBgView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_bg();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the fields are nulled means a second call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userNameEt = null;
    target.passwordEt = null;
    target.progressBar = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    llBgView.setOnClickListener(null);
    llBgView = null;
  }
}
