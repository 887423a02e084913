/*
 * Shows album entries in a RecyclerView, each row with a title and up to four preview images,
 * followed by a loading footer while more data is being fetched. onCreateViewHolder picks the row
 * or footer layout from getItemViewType, and onBindViewHolder fills rows through dispatchBind and
 * bindItem before starting the slide-in animation. onViewRecycled stops started animations on
 * reused rows. Each image comes from a local cache file when one exists for its name, and from the
 * data host otherwise.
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
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.AlbumModel;

import java.io.File;

/**
 * 套图
 */
public class AlbumAdapter extends LoadMoreAdapter<AlbumModel> {
    public OnItemClickListener clickListener;

    private FinalBitmap imageLoader;

    public AlbumAdapter(FinalBitmap imageLoader) {
        super(null);
        this.imageLoader = imageLoader;
    }

    /**
     * The handler is attached only if a listener is already set at bind time, so rows bound before
     * setClickListener get none until they are bound again. The handler reads the field when
     * clicked and always passes -1 as the position, so receivers must rely on the item.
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
        // Only the last position, and only while loadingVisible is set, gets the footer type 1;
        // every other position is a normal row of type 0.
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
                return new ItemViewHolder(createItemView(parent, R.layout.item_album));
            case 1:
                return new LoadMoreViewHolder(createItemView(parent, R.layout.item_news_footer));
            default:
                // Any type other than 0 or 1 is rejected, so a new type returned by
                // getItemViewType needs its own case here.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not filled by dispatchBind, but every holder still goes through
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
        // With a header shown, adapter position 1 maps to data index 0; without one, positions and
        // data indices are the same.
        int dataPos = headerVisible ? position - 1 : position;
        AlbumModel model = data.get(dataPos);
        String title = model.title;
        holder.titleTv.setText(title);

        //设置图片
        String imgStr = model.imgs;
        // imgs is a ';'-separated list of "name,url" pairs, such as "n1,u1;n2,u2". That example
        // fills two slots and hides the other two; an empty imgs hides all four. imgs must not be
        // null, and every pair needs a comma, or reading index 1 throws.
        String[] imgItems = imgStr.isEmpty() ? new String[0] : imgStr.split(";");
        for(int i=0;i<holder.photoViews.length;i++){
            ImageView imgView=holder.photoViews[i];
            //判断是否有缓存的图片
            String imgname0=null,imgurl0=null;
            if(i<imgItems.length){
                String[] imtitems=imgItems[i].split(",");
                imgname0=imtitems[0];
                imgurl0=imtitems[1];
            }else{//无图或图不够，隐藏
                imgView.setVisibility(View.GONE);
                continue;
            }
            // Visibility is set back to VISIBLE because a recycled row may have hidden this slot
            // while it showed a shorter image list.
            imgView.setVisibility(View.VISIBLE);
            String realImgUrl=null;
            // The cache check uses the file path built from getBatDirPath, while the loader is
            // given the address built from getBatDirUri with the same name and .bat suffix; for
            // name n1 both end in /n1.bat.
            String cachePath=AppConstants.getBatDirPath()+"/"+imgname0+".bat";
            File cacheImg=new File(cachePath);
            if(cacheImg.exists()){//有本地图片
                realImgUrl=AppConstants.getBatDirUri()+"/"+imgname0+".bat";
            }else{//网络图片
                realImgUrl=ApiUrls.dataHost+imgurl0;
            }
            imageLoader.display(imgView,realImgUrl);
        }

        bindClickListener(holder.itemView, model);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only an animation that has started is cleared, so a recycled row doesn't carry a running
        // slide-in into its next position.
        if (isAnimating(holder)) {
            holder.itemView.clearAnimation();
        }
    }

    private boolean isAnimating(RecyclerView.ViewHolder holder) {
        return holder.itemView.getAnimation() != null
                && holder.itemView.getAnimation().hasStarted();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photoImg0)
        ImageView photoImg0;
        @BindView(R.id.photoImg1)
        ImageView photoImg1;
        @BindView(R.id.photoImg2)
        ImageView photoImg2;
        @BindView(R.id.photoImg3)
        ImageView photoImg3;
        @BindView(R.id.titleTv)
        TextView titleTv;
        ImageView[] photoViews;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Slot i in this array is photoImg i, and bindItem fills it from the i-th name,url
            // pair of imgs.
            photoViews = new ImageView[4];
            photoViews[0] = photoImg0;
            photoViews[1] = photoImg1;
            photoViews[2] = photoImg2;
            photoViews[3] = photoImg3;
        }
    }
}
