/*
 * Adapter base whose count is the data rows plus an optional loading row and an optional footer
 * row. showLoadMore() and hideLoadMore() flip the loading flag and send the matching insert or
 * remove notice. addData() appends and reports only the new range, while setData() swaps the list
 * without notifying. Subclasses inflate rows with createItemView() and use startItemAnimation() to
 * animate each row once, as it first appears.
 */
package com.symeto.fillcolor.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

/**
 * LoadMoreAdapter
 */

public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data;
    /**
     * Highest position animated so far. Starting at -1 means position 0 is the first to animate.
     */
    protected int lastAnimatedPosition = -1;
    protected boolean loadingVisible;
    protected boolean footerVisible;
    protected boolean headerVisible;

    public LoadMoreAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * With 10 items and both flags on, the count is 12. A null list gives 0 whatever the flags
     * say.
     */
    @Override
    public int getItemCount() {
        if (this.data == null) {
            return 0;
        }
        int count = data.size();
        if (loadingVisible)
            count++;

        if (footerVisible)
            count++;

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return null;
    }
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

        }


    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
         // In a staggered grid, a row of view type 1 is set to span all columns, so it stretches
         // across the full width instead of filling one column.
         if (getItemViewType(position) == 1 && layoutParams != null
                && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    protected void startItemAnimation(RecyclerView.ViewHolder holder, int position, int animId) {
        // Only positions past the highest one already animated play. After rows 0 to 5 have
        // animated, row 3 scrolling back into view stays still.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(
                    holder.itemView.getContext(), animId);
            holder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    public void addData(List<T> data) {
        // Read before addAll so it marks the first new item. With 10 held and 5 appended, this
        // passes 10 and 5.
        int lastPos = this.data.size();
        this.data.addAll(data);
        this.notifyItemRangeInserted(lastPos, data.size());
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself and sends no change notice, so the caller must notify
        // before the rows redraw.
        this.data = data;
    }

    protected View createItemView(ViewGroup parent, int resId) {
        // With parent given and attachToRoot false, the parent's layout params are applied but the
        // view is not added; RecyclerView attaches it itself.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void showLoadMore() {
        // The flag is set first so getItemCount() already counts the loading row, which is the
        // last one.
        loadingVisible = true;
        notifyItemInserted(getItemCount() - 1);
    }

    public void hideLoadMore() {
        loadingVisible = false;
        // Once the flag is cleared the count drops by one, so the new count equals the removed
        // row's old index. With 10 items, the loading row was at 10 and the count is now 10.
        notifyItemRemoved(getItemCount());
    }

    protected boolean isLastItem(int position) {
        // With 10 data items and the loading row shown, position 10 is the last.
        return getItemCount() - 1 == position;
    }
}
