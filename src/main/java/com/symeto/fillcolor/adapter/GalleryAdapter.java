/*
 * Shows gallery entries as cards with a picture, a title, the author's nickname and an avatar, all
 * using one layout with no footer or header. onBindViewHolder takes the model at the raw position,
 * and bindItem fills the card, loading both images from fillHost plus the model's relative paths.
 * Images are displayed through the loader passed to the two-argument constructor.
 */
package com.symeto.fillcolor.adapter;

import net.tsz.afinal.FinalBitmap;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseRecyclerAdapter;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.GalleryModel;
import com.symeto.fillcolor.view.CircleImageView;

public class GalleryAdapter extends BaseRecyclerAdapter<GalleryModel> {
    public OnItemClickListener clickListener;

    private FinalBitmap imageLoader;

    public GalleryAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public GalleryAdapter(RecyclerView recyclerView, FinalBitmap imageLoader) {
        this(recyclerView);
        this.imageLoader = imageLoader;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A handler is attached only if a listener is set when the card is bound, and it always passes
     * -1 as the position, so the GalleryModel is what identifies the card.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card; inflating with attachToRoot false lets
        // RecyclerView add the view itself while still applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolderGeneral(view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions index data directly, and the cast to ViewHolderGeneral holds because
        // onCreateViewHolder only creates that type.
        GalleryModel model = data.get(position);
        bindItem((ViewHolderGeneral) holder, model);
    }

    private void bindItem(ViewHolderGeneral holder, GalleryModel model) {
        String title = model.title;
        holder.titleTv.setText(title);

        // Both addresses prepend fillHost to a relative path, so img "a.png" becomes fillHost
        // followed by "a.png"; the avatar follows the same rule with userhead.
        String imgUrl=ApiUrls.fillHost+model.img;
        imageLoader.display(holder.photoImg,imgUrl);

        holder.nickTv.setText(model.nickname);

        String userImgUrl=ApiUrls.fillHost+model.userhead;
        imageLoader.display(holder.userImg,userImgUrl);

        bindClickListener(holder.itemView, model);
    }

    public static class ViewHolderGeneral extends RecyclerView.ViewHolder {
        @BindView(R.id.nickTv)
        TextView nickTv;
        @BindView(R.id.photoImg)
        ImageView photoImg;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.userImg)
        CircleImageView userImg;

        public ViewHolderGeneral(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
