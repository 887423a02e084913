/*
 * Lists color palettes, each row showing a name and up to six swatches that display a color string
 * both as text and as background, with a loading footer as the last position while more data
 * loads. getItemViewType chooses row, footer or header types, onCreateViewHolder inflates rows and
 * the footer, and bindItem splits the palette string and fills the swatches in order. Clicks hand
 * the ColorModel to the listener, and recycled rows have started animations cleared.
 */
package com.symeto.fillcolor.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.LoadMoreAdapter;
import com.symeto.fillcolor.listener.OnItemClickListener;
import com.symeto.fillcolor.model.ColorModel;

public class ColorAdapter extends LoadMoreAdapter<ColorModel> {
    public OnItemClickListener clickListener;

    /**
     * No image loader is taken, since rows show only text and colors.
     */
    public ColorAdapter() {
        super(null);
    }

    /**
     * A handler is attached only when a listener is set at bind time, and it always passes -1 as
     * the position.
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
        // The footer check comes first, so while loadingVisible is set the last position is always
        // the footer, even if it is position 0.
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
                return new ItemViewHolder(createItemView(parent, R.layout.item_color));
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
        // When headerVisible is set, position 1 maps to data index 0.
        int dataPos = headerVisible ? position - 1 : position;
        ColorModel model=data.get(dataPos);
        // colors is a comma-separated list such as "#FF0000,#00FF00"; that example shows two
        // swatches and hides four. Entries past six are ignored because the loop stops at six, a
        // null colors throws here, and an empty string splits into one empty entry, which
        // parseColor then rejects.
        String[] colorStrs=model.colors.split(",");
        //设置颜色值
        for(int i=0;i<holder.colorViews.length;i++){
            TextView colorView=holder.colorViews[i];
            if(i<colorStrs.length){
                // VISIBLE is restored because a recycled row may have hidden this swatch for a
                // shorter palette.
                colorView.setVisibility(View.VISIBLE);
                colorView.setText(colorStrs[i]);
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name and
                // throws IllegalArgumentException otherwise, so one bad entry aborts binding the
                // row.
                colorView.setBackgroundColor(Color.parseColor(colorStrs[i]));
            }else{
                colorView.setVisibility(View.GONE);
            }
        }
        holder.titleTv.setText(model.name);
        bindClickListener(holder.itemView, model);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only a started animation is cleared, so a reused row doesn't keep an old slide-in
        // running.
        if (isAnimating(holder)) {
            holder.itemView.clearAnimation();
        }
    }

    private boolean isAnimating(RecyclerView.ViewHolder holder) {
        return holder.itemView.getAnimation() != null
                && holder.itemView.getAnimation().hasStarted();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.color1)
        TextView color1;
        @BindView(R.id.color2)
        TextView color2;
        @BindView(R.id.color3)
        TextView color3;
        @BindView(R.id.color4)
        TextView color4;
        @BindView(R.id.color5)
        TextView color5;
        @BindView(R.id.color6)
        TextView color6;
        @BindView(R.id.titleTv)
        TextView titleTv;

        TextView[] colorViews;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The order color1 to color6 fixes which palette entry lands in which swatch: entry i
            // goes to colorViews[i].
            colorViews=new TextView[6];
            colorViews[0]=color1;
            colorViews[1]=color2;
            colorViews[2]=color3;
            colorViews[3]=color4;
            colorViews[4]=color5;
            colorViews[5]=color6;
        }
    }
}
