/*
 * Shows the images of one album as grid cells with a single picture each, with a loading footer as
 * the last position while more data loads. Types from getItemViewType select the cell or footer
 * layout, bindItem picks a cached local file or a remote address for each cell, and onViewRecycled
 * stops started slide-in animations on reused cells.
 */
package com.symeto.fillcolor.adapter;

import net.tsz.afinal.FinalBitmap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.LoadMoreAdapter;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ImgModel;

import java.io.File;

/**
 * 套图详情
 */
public class AlbumGridAdapter extends LoadMoreAdapter<ImgModel> {
    public OnItemClickListener clickListener;

    private FinalBitmap imageLoader;

    public AlbumGridAdapter(FinalBitmap imageLoader) {
        super(null);
        this.imageLoader = imageLoader;
    }

    /**
     * The handler is attached only when a listener is set at bind time; its position argument is
     * always -1, so the clicked ImgModel is the value to use.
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

    // 0: 普通条目, 1: 加载更多
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while loadingVisible is set; all others are image
        // cells.
        if (loadingVisible && isLastItem(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ItemViewHolder(createItemView(parent, R.layout.item_album_grid));
            case 1:
                return new LoadMoreViewHolder(createItemView(parent, R.layout.item_news_footer));
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatchBind(holder, position);
        startItemAnimation(holder, position, R.anim.anim_bottom_in);
    }

    private void dispatchBind(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // Positions map straight to data indices here, with no header offset, so position 0 is
        // data element 0.
        int dataPos=position;
        ImgModel model = data.get(dataPos);

        //设置图片，优先使用本地缓存
        String realImgUrl=null;
        // The cache file is named by model.id, so id 42 checks <batDir>/42.bat; when that file is
        // absent the image address is dataHost followed by imgbinary.
        String cachePath=AppConstants.getBatDirPath()+"/"+model.id+".bat";
        File cacheImg=new File(cachePath);
        if(cacheImg.exists()){
            realImgUrl=AppConstants.getBatDirUri()+"/"+model.id+".bat";
        }else {
            realImgUrl=ApiUrls.dataHost+model.imgbinary;
        }
        imageLoader.display(holder.photoImg, realImgUrl);
        bindClickListener(holder.itemView, model);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only a started animation is cleared, so reused cells don't keep playing the slide-in
        // from an earlier position.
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
