/*
 * Binds the one image view of an album-detail grid cell to its holder and releases it on unbind; a
 * second unbind throws because target is already cleared.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class AlbumGridAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AlbumGridAdapter.ItemViewHolder target;

  public AlbumGridAdapter$ItemViewHolder_ViewBinding(AlbumGridAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Construction fails if the cell layout lacks photoImg or the view isn't an ImageView.
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumGridAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
  }
}
