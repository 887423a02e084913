/*
 * Binds the three views of an ImgAdapter.ViewHolderGeneral from its row layout and later clears
 * them. The constructor looks each view up by id and fails at once if one is missing or has the
 * wrong type. unbind may run only once.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class ImgAdapter$ViewHolderGeneral_ViewBinding implements Unbinder {
  private ImgAdapter.ViewHolderGeneral target;

  public ImgAdapter$ViewHolderGeneral_ViewBinding(ImgAdapter.ViewHolderGeneral target, View source) {
    this.target = target;

    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.photoImg1 = Utils.findRequiredViewAsType(source, R.id.photoImg1, "field 'photoImg1'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ImgAdapter.ViewHolderGeneral target = this.target;
    // The first call sets target to null, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.photoImg1 = null;
    target.titleTv = null;
  }
}
