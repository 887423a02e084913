/*
 * Connects an album row's four photo slots and its title view to the holder's fields when
 * constructed, and clears them again through unbind. The constructor needs the row's inflated view
 * as source, and unbind may run only once per binding.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class AlbumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.ItemViewHolder target;

  public AlbumAdapter$ItemViewHolder_ViewBinding(AlbumAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class, so a missing id or a
    // view of another type fails right here, with the quoted field name in the message.
    target.photoImg0 = Utils.findRequiredViewAsType(source, R.id.photoImg0, "field 'photoImg0'", ImageView.class);
    target.photoImg1 = Utils.findRequiredViewAsType(source, R.id.photoImg1, "field 'photoImg1'", ImageView.class);
    target.photoImg2 = Utils.findRequiredViewAsType(source, R.id.photoImg2, "field 'photoImg2'", ImageView.class);
    target.photoImg3 = Utils.findRequiredViewAsType(source, R.id.photoImg3, "field 'photoImg3'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.ItemViewHolder target = this.target;
    // target is read and cleared before the fields are nulled, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg0 = null;
    target.photoImg1 = null;
    target.photoImg2 = null;
    target.photoImg3 = null;
    target.titleTv = null;
  }
}
