/*
 * Binds Tab0Fragment's recycler and swipe-refresh views, found by id in its inflated layout, into
 * the fragment's fields, and nulls them on unbind.
 */
package com.symeto.fillcolor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symeto.fillcolor.R;

public class Tab0Fragment_ViewBinding implements Unbinder
{
    private Tab0Fragment target;

    /**
     * The lookups fail unless source holds both ids with the expected types, so the layout must
     * provide the recycler and the swipe-refresh view.
     */
    public Tab0Fragment_ViewBinding(Tab0Fragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field \'swipeRefreshLayout\'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind()
    {
        Tab0Fragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here means a repeated unbind throws instead of clearing the fields again.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
