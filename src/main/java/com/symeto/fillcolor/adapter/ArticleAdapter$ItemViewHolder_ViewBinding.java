/*
 * Connects an article row's thumbnail and title views to the holder when constructed, and clears
 * both references on unbind, which may run only once.
 */
package com.symeto.fillcolor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class ArticleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ItemViewHolder target;

  public ArticleAdapter$ItemViewHolder_ViewBinding(ArticleAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail at construction if the row layout lacks the id or holds a view of a
    // different type.
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.ItemViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.titleTv = null;
  }
}
