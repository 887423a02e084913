/*
 * Connects ColorActivity's view fields to the views of its layout and sends clicks on sixteen of
 * those views to the activity's single onClick(View) method. The constructor looks up each view by
 * id under the given root, casts it to the field's type and assigns it on the target. Views that
 * take clicks are also kept in this object's own fields. unbind() later nulls every field set on
 * the target and removes each listener, so it must follow the constructor and may run only once.
 * Because every listener calls the same method, ColorActivity.onClick has to tell the views apart,
 * for example by view id.
 */
package com.symeto.fillcolor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class ColorActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets this to null, and that is how a second
   * unbind() call is detected.
   */
  private ColorActivity target;

  /**
   * Views that carry a listener are held here, apart from the target's fields, so unbind() can
   * remove their listeners even for views with no field on the target, such as m_save.
   */
  private View mashupView;

  private View color0View;

  private View color1View;

  private View color2View;

  private View color3View;

  private View color4View;

  private View color5View;

  private View color6View;

  private View mTab0View;

  private View mTab1View;

  private View likeView;

  private View deleteView;

  private View saveView;

  private View shareView;

  private View pickView;

  private View saveLocalView;

  /**
   * Every lookup runs at once. If an id is missing from source, or the view has another type,
   * ButterKnife's Utils throws an exception whose message contains the quoted field or method
   * description, and binding stops at that point.
   */
  public ColorActivity_ViewBinding(ColorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cantainer = Utils.findRequiredViewAsType(source, R.id.cantainer, "field 'cantainer'", RelativeLayout.class);
    View view;
    // Lookup and cast are separate here, unlike findRequiredViewAsType, because the same view is
    // also needed uncast, to keep in mashupView and to attach the listener.
    view = Utils.findRequiredView(source, R.id.mashup, "field 'mashup' and method 'onClick'");
    target.mashup = Utils.castView(view, R.id.mashup, "field 'mashup'", RelativeLayout.class);
    mashupView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before calling
    // doClick. The clicked view itself is passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The seven cf frames, and the seven colorCheck images below, get fields only and no listener,
    // so this binding delivers no clicks on them to onClick.
    target.cf0 = Utils.findRequiredViewAsType(source, R.id.cf0, "field 'cf0'", FrameLayout.class);
    target.cf1 = Utils.findRequiredViewAsType(source, R.id.cf1, "field 'cf1'", FrameLayout.class);
    target.cf2 = Utils.findRequiredViewAsType(source, R.id.cf2, "field 'cf2'", FrameLayout.class);
    target.cf3 = Utils.findRequiredViewAsType(source, R.id.cf3, "field 'cf3'", FrameLayout.class);
    target.cf4 = Utils.findRequiredViewAsType(source, R.id.cf4, "field 'cf4'", FrameLayout.class);
    target.cf5 = Utils.findRequiredViewAsType(source, R.id.cf5, "field 'cf5'", FrameLayout.class);
    target.cf6 = Utils.findRequiredViewAsType(source, R.id.cf6, "field 'cf6'", FrameLayout.class);
    // color0 to color6 follow the same pattern as mashup: each is both a TextView field on the
    // target and a click source for onClick.
    view = Utils.findRequiredView(source, R.id.color0, "field 'color0' and method 'onClick'");
    target.color0 = Utils.castView(view, R.id.color0, "field 'color0'", TextView.class);
    color0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color1, "field 'color1' and method 'onClick'");
    target.color1 = Utils.castView(view, R.id.color1, "field 'color1'", TextView.class);
    color1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color2, "field 'color2' and method 'onClick'");
    target.color2 = Utils.castView(view, R.id.color2, "field 'color2'", TextView.class);
    color2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "field 'color3' and method 'onClick'");
    target.color3 = Utils.castView(view, R.id.color3, "field 'color3'", TextView.class);
    color3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color4, "field 'color4' and method 'onClick'");
    target.color4 = Utils.castView(view, R.id.color4, "field 'color4'", TextView.class);
    color4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color5, "field 'color5' and method 'onClick'");
    target.color5 = Utils.castView(view, R.id.color5, "field 'color5'", TextView.class);
    color5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color6, "field 'color6' and method 'onClick'");
    target.color6 = Utils.castView(view, R.id.color6, "field 'color6'", TextView.class);
    color6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    target.colorCheck0 = Utils.findRequiredViewAsType(source, R.id.colorCheck0, "field 'colorCheck0'", ImageView.class);
    target.colorCheck1 = Utils.findRequiredViewAsType(source, R.id.colorCheck1, "field 'colorCheck1'", ImageView.class);
    target.colorCheck2 = Utils.findRequiredViewAsType(source, R.id.colorCheck2, "field 'colorCheck2'", ImageView.class);
    target.colorCheck3 = Utils.findRequiredViewAsType(source, R.id.colorCheck3, "field 'colorCheck3'", ImageView.class);
    target.colorCheck4 = Utils.findRequiredViewAsType(source, R.id.colorCheck4, "field 'colorCheck4'", ImageView.class);
    target.colorCheck5 = Utils.findRequiredViewAsType(source, R.id.colorCheck5, "field 'colorCheck5'", ImageView.class);
    target.colorCheck6 = Utils.findRequiredViewAsType(source, R.id.colorCheck6, "field 'colorCheck6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_tab0, "field 'm_tab0' and method 'onClick'");
    target.m_tab0 = Utils.castView(view, R.id.m_tab0, "field 'm_tab0'", TextView.class);
    mTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tab1, "field 'm_tab1' and method 'onClick'");
    target.m_tab1 = Utils.castView(view, R.id.m_tab1, "field 'm_tab1'", TextView.class);
    mTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // Layout id m_fav is bound to the field likeImg, and m_delete to deleteImg, so these field
    // names differ from the ids that onClick sees.
    view = Utils.findRequiredView(source, R.id.m_fav, "field 'likeImg' and method 'onClick'");
    target.likeImg = Utils.castView(view, R.id.m_fav, "field 'likeImg'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.m_delete, "field 'deleteImg'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // m_save, m_share, m_pick and m_save_local have no field on the target. The listener and the
    // entry in this class are the only references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.m_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_pick, "method 'onClick'");
    pickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_local, "method 'onClick'");
    saveLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Captures the target in a local and clears this.target before anything else, so a repeated call
   * fails at once with IllegalStateException instead of touching the views twice.
   */
  @Override
  public void unbind() {
    ColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, which releases the activity's references into the
    // view tree.
    target.toolbar = null;
    target.cantainer = null;
    target.mashup = null;
    target.progressBar = null;
    target.cf0 = null;
    target.cf1 = null;
    target.cf2 = null;
    target.cf3 = null;
    target.cf4 = null;
    target.cf5 = null;
    target.cf6 = null;
    target.color0 = null;
    target.color1 = null;
    target.color2 = null;
    target.color3 = null;
    target.color4 = null;
    target.color5 = null;
    target.color6 = null;
    target.colorCheck0 = null;
    target.colorCheck1 = null;
    target.colorCheck2 = null;
    target.colorCheck3 = null;
    target.colorCheck4 = null;
    target.colorCheck5 = null;
    target.colorCheck6 = null;
    target.m_tab0 = null;
    target.m_tab1 = null;
    target.likeImg = null;
    target.deleteImg = null;
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep the activity reachable from its view. None of these fields
    // is null here, since the constructor either set all of them or threw.
    mashupView.setOnClickListener(null);
    mashupView = null;
    color0View.setOnClickListener(null);
    color0View = null;
    color1View.setOnClickListener(null);
    color1View = null;
    color2View.setOnClickListener(null);
    color2View = null;
    color3View.setOnClickListener(null);
    color3View = null;
    color4View.setOnClickListener(null);
    color4View = null;
    color5View.setOnClickListener(null);
    color5View = null;
    color6View.setOnClickListener(null);
    color6View = null;
    mTab0View.setOnClickListener(null);
    mTab0View = null;
    mTab1View.setOnClickListener(null);
    mTab1View = null;
    likeView.setOnClickListener(null);
    likeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    pickView.setOnClickListener(null);
    pickView = null;
    saveLocalView.setOnClickListener(null);
    saveLocalView = null;
  }
}
