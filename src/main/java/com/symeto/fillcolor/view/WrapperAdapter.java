/*
 * Orders the rows as header, then the inner adapter's rows, then footer. Positions from the header
 * count on are shifted down by it before they reach the inner adapter, which supplies the view
 * types, holders and binding for those rows. The header and the footer each use one
 * FixedViewHolder type that wraps the view that was set.
 */
package com.symeto.fillcolor.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an optional header row before and an optional footer row after the rows of an inner
 * adapter. Both take the full width in a staggered grid. The inner adapter's notifications and
 * attach/recycle calls pass through, with positions shifted by the header.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Far from the inner adapter's own view types.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View headerView;
    private View footerView;

    public WrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Relays the inner adapter's whole-set change as a whole-set change of this adapter; the
        // range callbacks are not overridden here.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header count and every later position change, so a full refresh is needed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 inner rows and a footer give 12 rows: 0 is the header, 1 to 10 are
        // inner rows 0 to 9, and 11 is the footer.
        return getHeaderCount() + inner.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int innerPosition = position - getHeaderCount();
        // Anything past the inner rows can only be the footer, because getItemCount counts the
        // footer only when footerView is set.
        if (innerPosition >= inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedViewHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(footerView);
        }
        // createViewHolder rather than onCreateViewHolder, so RecyclerView's bookkeeping on the
        // holder, such as setting its view type, is done for the inner adapter's holders too.
        return inner.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // A view added by code has no LayoutParams yet.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A view without params gets full-width defaults, staggered params are reused as they
            // are, and any other params are copied into staggered ones.
            StaggeredGridLayoutManager.LayoutParams spanParams = lp == null
                    ? new StaggeredGridLayoutManager.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    : lp instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) lp : new StaggeredGridLayoutManager.LayoutParams(lp);
            // Full span stretches the header or footer across every column of a staggered grid;
            // these params are RecyclerView params too, so other layout managers accept them.
            spanParams.setFullSpan(true);
            holder.itemView.setLayoutParams(spanParams);
        } else {
            inner.bindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fixed holders were not made by the inner adapter, so its attach and recycle hooks only
        // ever see its own holders.
        if (!(holder instanceof FixedViewHolder)) {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!(holder instanceof FixedViewHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
