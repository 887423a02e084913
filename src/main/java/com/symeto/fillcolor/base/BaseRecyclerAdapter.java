/*
 * Generic RecyclerView adapter base that holds its items in its own list and takes its Context
 * from the RecyclerView passed in. Each time a row view attaches to the window, selectedPosition
 * is updated through PositionHelper, and getLastPosition() reports that value.
 */
package com.symeto.fillcolor.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.symeto.fillcolor.view.PositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerAdapter
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected List<T> data;
    protected int selectedPosition;
    protected Context context;
    protected RecyclerView recyclerView;
    protected final String tag = "AdapterLife";

    /**
     * A null recyclerView throws here, because its context is read at once.
     */
    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        data = new ArrayList<>(20);
        selectedPosition = 0;
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The old list is cleared and a copy of the caller's list is held, so the caller's list is
     * never changed here. A null list throws.
     */
    public void setData(List<T> data) {
        this.data.clear();
        this.data = new ArrayList<>(data);
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list and redraws every row; a null list throws.
     */
    public void addData(List<T> data) {
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder predViewHolder) {
        super.onViewAttachedToWindow(predViewHolder);
        // This is overwritten on every attach, so it tracks the most recently attached row, not a
        // row the user picked.
        selectedPosition = PositionHelper.getPosition(recyclerView, predViewHolder);
    }

    public int getLastPosition() {
        return selectedPosition;
    }
}
