/*
 * Binder found by ButterKnife.bind through the GarellyFragment_ViewBinding name. Its constructor
 * looks up the TabLayout and ViewPager by id in the source view and assigns them to the fragment,
 * and unbind() nulls them.
 */
package com.symeto.fillcolor.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class GarellyFragment_ViewBinding implements Unbinder {
  private GarellyFragment target;

  public GarellyFragment_ViewBinding(GarellyFragment target, View source) {
    this.target = target;

    // Throws at once if the id is absent or the view has another type, naming the field in the
    // message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GarellyFragment target = this.target;
    // target is cleared by the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
  }
