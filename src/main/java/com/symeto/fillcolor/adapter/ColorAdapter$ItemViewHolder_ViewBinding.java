/*
 * Connects a palette row's title and its six color swatch text views to the holder when
 * constructed, and nulls all seven on unbind. The holder gathers the swatches into an array right
 * after this binding, so every lookup must succeed first; unbind may run only once.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class ColorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ItemViewHolder target;

  public ColorAdapter$ItemViewHolder_ViewBinding(ColorAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Swatches are looked up in order from color1 to color6; a missing id or a view of the wrong
    // type fails the whole binding at construction.
    target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
    target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
    target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
    target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
    target.color5 = Utils.findRequiredViewAsType(source, R.id.color5, "field 'color5'", TextView.class);
    target.color6 = Utils.findRequiredViewAsType(source, R.id.color6, "field 'color6'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
  }
}
