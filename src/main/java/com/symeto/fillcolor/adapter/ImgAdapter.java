/*
 * Shows ImgModel entries in a RecyclerView, one item_img row each with a title, a main image and
 * an optional second image. onCreateViewHolder inflates the row. onBindViewHolder takes the model
 * at that index from the inherited data list, and bindItem fills the views, loading images through
 * the FinalBitmap given to the second constructor. A click listener set before a row is bound is
 * attached to that row.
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
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ImgModel;

import java.io.File;

public class ImgAdapter extends BaseRecyclerAdapter<ImgModel>{
    /**
     * Only the two-argument constructor sets this field, and bindItem calls display on it for
     * every row, so it must be set before any row is bound.
     */
    private FinalBitmap imageLoader;

    public OnItemClickListener listener;

    public ImgAdapter(RecyclerView rv) {
        super(rv);
    }

    public ImgAdapter(RecyclerView rv, FinalBitmap imageLoader) {
        this(rv);
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_img, parent, false);
        ViewHolderGeneral viewHolderGeneral = new ViewHolderGeneral(view);
        return viewHolderGeneral;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder x, final int index) {
        final ImgModel model = data.get(index);
        bindItem((ViewHolderGeneral) x, model);
    }

    private void bindItem(ViewHolderGeneral holder, final ImgModel model){
        String ss = model.title;
        holder.titleTv.setText(ss);
        String imgUrl = "";

        // For example, with id 7 an existing file 7.bat in the bat directory is loaded through
        // that directory's URI. Otherwise the image comes from dataHost plus imgbinary.
        if(new File(AppConstants.getBatDirPath()+"/"+model.id+".bat").exists()){
            imgUrl = AppConstants.getBatDirUri()+"/"+model.id+".bat";
        }else {
            imgUrl = ApiUrls.dataHost+model.imgbinary+"";
        }

        // When imgrgb equals imgbinary the second view is hidden. The else branch sets VISIBLE
        // again because a recycled holder keeps the visibility left by its previous row.
        if(model.imgrgb.equals(model.imgbinary)){
            holder.photoImg1.setVisibility(View.GONE);
        }else {
            holder.photoImg1.setVisibility(View.VISIBLE);
            String imgRgb = ApiUrls.dataHost+model.imgrgb;
            imageLoader.display(holder.photoImg1,imgRgb);
        }
        imageLoader.display(holder.photoImg,imgUrl);
        bindClick(holder.itemView,model);
    }

    public static class ViewHolderGeneral extends RecyclerView.ViewHolder {
        @BindView(R.id.photoImg)
        ImageView photoImg;

        @BindView(R.id.photoImg1)
        ImageView photoImg1;

        @BindView(R.id.titleTv)
        TextView titleTv;

        public ViewHolderGeneral(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The listener is attached only if one is already set when the row binds. The position passed
     * is always -1, so handlers must work from the model object.
     */
    private void bindClick(View rootView, final Object obj){
        if (listener!=null){
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,-1,obj);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
