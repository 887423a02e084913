/*
 * Binds FeedbackActivity's toolbar, input field and progress bar, and makes clicks on loginBtn and
 * ll_bg call the methods of the same names. unbind() releases fields and listeners and may run
 * only once.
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

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), after which a second unbind() throws IllegalStateException.
   */
  private FeedbackActivity target;

  /**
   * The two clickable views have no field on the target, so these references are the only way
   * unbind() can reach them to remove their listeners.
   */
  private View loginBtnView;

  private View llBgView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The lookup throws with the quoted description if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'loginBtn'");
    loginBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which limits
    // how many submitFeedback requests one burst of taps starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.loginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg, "method 'll_bg'");
    llBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.ll_bg();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userNameEt = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    llBgView.setOnClickListener(null);
    llBgView = null;
  }
}
