/*
 * Lists MsgModel entries on top of LoadMoreAdapter, which supplies data, the loadingVisible and
 * footerVisible flags, isLastItem, createItemView, LoadMoreViewHolder and startItemAnimation.
 * getItemViewType picks the row kind, and onCreateViewHolder builds either a message row or a
 * loading row. onBindViewHolder fills only message rows, writing the description and update time,
 * then starts the slide-in animation. Started animations are cleared when a row leaves the window.
 */
package com.symeto.fillcolor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.LoadMoreAdapter;
import com.symeto.fillcolor.model.MsgModel;

public class MsgAdapter extends LoadMoreAdapter<MsgModel> {

    public MsgAdapter() {
        super(null);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the loading row at the last position, 2 for position 0 when footerVisible
        // is set, and 0 for a message row. The loading check wins when both conditions apply.
        if (loadingVisible && isLastItem(position)) {
            return 1;
        } else if (footerVisible && position == 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view = createItemView(parent, R.layout.item_msg);
                viewHolder = new ItemViewHolder(view);
                break;
            case 1:
                view = createItemView(parent, R.layout.item_news_footer);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatchBind(holder, position);
        startItemAnimation(holder, position, R.anim.anim_bottom_in);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing a started animation on detach stops a reused view from carrying a half-run
        // animation into its next position.
        if (isAnimating(holder)) {
            holder.itemView.clearAnimation();
        }
    }

    private void dispatchBind(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    private void bindItem(final ItemViewHolder holder, int position) {
        // While footerVisible is set, the data index is one less than the adapter position; for
        // example, position 3 reads data.get(2).
        if (footerVisible && footerVisible)
            --position;

        final MsgModel news = data.get(position);
        holder.colorViews[0].setText(news.des);
        holder.colorViews[1].setText(news.updatetime);
    }

    private boolean isAnimating(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getAnimation() != null) {
            return holder.itemView.getAnimation().hasStarted();
        }
        return false;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.color1)
        TextView color1;

        @BindView(R.id.color2)
        TextView color2;

        /**
         * Gives indexed access to the bound views; bindItem uses only slots 0 and 1.
         */
        TextView[] colorViews = new TextView[42];

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            colorViews[0] = color1;
            colorViews[1] = color2;
        }
    }
}
