/*
 * Binds DragActivity's photoImg, saveImg and editImg ImageViews from the ids photoImg, m_save and
 * m_edit, and adds no listeners, since DragActivity sets them itself in onCreate. unbind() nulls
 * the three fields and throws if it is called twice.
 */
package com.symeto.fillcolor.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class DragActivity_ViewBinding implements Unbinder {
  private DragActivity target;

  /**
   * Each lookup throws with the quoted field description if the id is missing or the view is not
   * an ImageView.
   */
  public DragActivity_ViewBinding(DragActivity target, View source) {
    this.target = target;

    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.saveImg = Utils.findRequiredViewAsType(source, R.id.m_save, "field 'saveImg'", ImageView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.m_edit, "field 'editImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DragActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImg = null;
    target.saveImg = null;
    target.editImg = null;
  }
}
