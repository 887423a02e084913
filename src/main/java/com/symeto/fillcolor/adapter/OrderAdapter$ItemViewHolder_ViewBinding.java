/*
 * Binds the four text views color1 to color4 of an OrderAdapter.ItemViewHolder from its layout,
 * failing at once if any id is missing or is not a TextView. unbind sets all four to null.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class OrderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ItemViewHolder target;

  public OrderAdapter$ItemViewHolder_ViewBinding(OrderAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
    target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
    target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.ItemViewHolder target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
  }
}
