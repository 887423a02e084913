/*
 * Binds the color1 and color2 text views of a MsgAdapter.ItemViewHolder from its layout, throwing
 * if either is missing. unbind clears both and may be called only once.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class MsgAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ItemViewHolder target;

  public MsgAdapter$ItemViewHolder_ViewBinding(MsgAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgAdapter.ItemViewHolder target = this.target;
    // target is set to null below, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color1 = null;
    target.color2 = null;
  }
}
