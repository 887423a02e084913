/*
 * Connects ColorDetailActivity's toolbar, six color TextViews, description and like icon to the
 * views of its layout, and makes clicks on the like icon call likeImg(). unbind() reverses this by
 * nulling those fields and removing the one listener, and it may be called only once.
 */
package com.symeto.fillcolor.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class ColorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private ColorDetailActivity target;

  /**
   * Held so that unbind() can detach the listener from the same view it was set on.
   */
  private View likeView;

  public ColorDetailActivity_ViewBinding(ColorDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
    target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
    target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
    target.color5 = Utils.findRequiredViewAsType(source, R.id.color5, "field 'color5'", TextView.class);
    target.color6 = Utils.findRequiredViewAsType(source, R.id.color6, "field 'color6'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the view is fetched uncast first
    // and then cast to ImageView for the field. A missing or mistyped view throws with this
    // description in its message.
    view = Utils.findRequiredView(source, R.id.likeImg, "field 'likeImg' and method 'likeImg'");
    target.likeImg = Utils.castView(view, R.id.likeImg, "field 'likeImg'", ImageView.class);
    likeView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession before it calls
    // likeImg().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.likeImg();
      }
    });
  }

  /**
   * Clears this.target first, so a second call throws IllegalStateException. It then nulls the
   * fields and removes the listener, which would otherwise keep the activity reachable from
   * likeView.
   */
  @Override
  public void unbind() {
    ColorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
    target.desTv = null;
    target.likeImg = null;

    likeView.setOnClickListener(null);
    likeView = null;
  }
}
