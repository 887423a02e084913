/*
 * Lists articles as rows with a thumbnail and a title, plus a loading footer while more are being
 * loaded. getItemViewType tells row, footer and header positions apart, onCreateViewHolder
 * inflates rows and the footer, and bindItem fills rows from data, shifted by one when a header is
 * shown. Thumbnails are loaded straight from the model's image address, with no local cache check.
 */
package com.symeto.fillcolor.adapter;

import net.tsz.afinal.FinalBitmap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.LoadMoreAdapter;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ArticleModel;

/**
 * 长文
 */
public class ArticleAdapter extends LoadMoreAdapter<ArticleModel> {
    public OnItemClickListener clickListener;

    private FinalBitmap imageLoader;

    public ArticleAdapter(FinalBitmap imageLoader) {
        super(null);
        this.imageLoader = imageLoader;
    }

    /**
     * A handler is attached only if a listener is set when the row is bound, and it always reports
     * position -1, so the ArticleModel is what identifies the click.
     */
    private void bindClickListener(View view, final Object item) {
        if (clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, -1, item);
                }
            });
        }
    }

    // 0: 普通条目, 1: 加载更多, 2: 头部
    @Override
    public int getItemViewType(int position) {
        // The footer check runs first, so while loadingVisible is set the last position is the
        // footer even when it is also position 0 with a header shown.
        if (loadingVisible && isLastItem(position)) {
            return 1;
        } else if (headerVisible && position == 0) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ItemViewHolder(createItemView(parent, R.layout.item_article));
            case 1:
                return new LoadMoreViewHolder(createItemView(parent, R.layout.item_news_footer));
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder instances are filled with data, but every holder still goes through
        // startItemAnimation.
        dispatchBind(holder, position);
        startItemAnimation(holder, position, R.anim.anim_bottom_in);
    }

    private void dispatchBind(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // When headerVisible is set, position 1 becomes data index 0.
        int dataPos = headerVisible ? position - 1 : position;
        ArticleModel model = data.get(dataPos);
        holder.titleTv.setText(model.title);

        //设置远程图片
        imageLoader.display(holder.photoImg,model.img);

        bindClickListener(holder.itemView, model);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only a started animation is cleared before the row is reused.
        if (isAnimating(holder)) {
            holder.itemView.clearAnimation();
        }
    }

    private boolean isAnimating(RecyclerView.ViewHolder holder) {
        return holder.itemView.getAnimation() != null
                && holder.itemView.getAnimation().hasStarted();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photoImg)
        ImageView photoImg;
        @BindView(R.id.titleTv)
        TextView titleTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
