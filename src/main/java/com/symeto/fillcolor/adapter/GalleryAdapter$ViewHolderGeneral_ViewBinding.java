/*
 * Connects a gallery card's picture, title, author avatar and nickname views to the holder when
 * constructed, and releases all four on unbind. The avatar must be a CircleImageView in the
 * layout, not just any ImageView, or construction fails.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.view.CircleImageView;

public class GalleryAdapter$ViewHolderGeneral_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolderGeneral target;

  public GalleryAdapter$ViewHolderGeneral_ViewBinding(GalleryAdapter.ViewHolderGeneral target,
      View source) {
    this.target = target;

    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", CircleImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nickTv, "field 'nickTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolderGeneral target = this.target;
    // target is read and cleared first, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.titleTv = null;
    target.userImg = null;
    target.nickTv = null;
  }
}
