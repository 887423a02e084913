/*
 * Static helpers that reach the WrapperAdapter behind a RecyclerView, to set its header or footer
 * and to turn an adapter position into a data position.
 */
package com.symeto.fillcolor.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header and footer rows on a RecyclerView whose adapter is a WrapperAdapter, and the data
 * position of a row's holder.
 */
public class PositionHelper {

    /**
     * The holder's position in the adapter's data: with a WrapperAdapter the header row is not
     * counted, so the first data row gives 0. -1 when the holder is not bound.
     */
    public static int getPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Example: with a header, a holder at adapter position 3 is data row 2. NO_POSITION (-1)
        // is returned unchanged.
        if (position >= 0 && recyclerView.getAdapter() instanceof WrapperAdapter) {
            position -= ((WrapperAdapter) recyclerView.getAdapter()).getHeaderCount();
        }
        return position;
    }

    /**
     * Must be called after setAdapter with a WrapperAdapter; any other adapter is left as is.
     */
    public static void setHeaderView(RecyclerView recyclerView, View header) {
        if (recyclerView.getAdapter() instanceof WrapperAdapter) {
            ((WrapperAdapter) recyclerView.getAdapter()).setHeaderView(header);
        }
    }

    /**
     * Like setHeaderView, it has no effect unless the adapter is already a WrapperAdapter.
     */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        if (recyclerView.getAdapter() instanceof WrapperAdapter) {
            ((WrapperAdapter) recyclerView.getAdapter()).setFooterView(footer);
        }
    }
}
