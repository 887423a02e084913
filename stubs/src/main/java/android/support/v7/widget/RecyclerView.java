// Stand-in for the support library's RecyclerView: a scrolling view holding one row per adapter
// item, created and bound through the adapter's own calls and placed as the layout manager says
// (a list or spanCount columns). Adapter (a_2), ViewHolder (x / ViewHolder), OnScrollListener
// (n / OnScrollListener) and LayoutManager (i / LayoutManager) answer under both names.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecyclerView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final Rows rows;
    private final List<x> holders = new ArrayList<>();
    private final List<n> scrollListeners = new ArrayList<>();
    private a_2 adapter;
    private LayoutManager layout;
    private DefaultItemAnimator itemAnimator;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;
    private float downY;
    private int pendingPosition = -1;
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                return;
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
    };
    private final a_2.AdapterDataObserver observer = new a_2.AdapterDataObserver() {
        @Override
        public void onChanged() {
            syncRows();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new Rows(context);
        addView(rows, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
        itemAnimator = animator;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        rows.requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        while (!holders.isEmpty()) {
            removeLastRow();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        syncRows();
    }

    public a_2 getAdapter() {
        return adapter;
    }

    // addOnScrollListener; takes both n and OnScrollListener
    public void a(n listener) {
        scrollListeners.add(listener);
    }

    // smoothScrollToPosition
    public void b(int position) {
        scrollToPosition(position);
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        if (isLayoutRequested() || rows.isLayoutRequested()) {
            pendingPosition = position;
            return;
        }
        View row = holders.get(position).a;
        int top = rows.getTop() + row.getTop();
        int bottom = rows.getTop() + row.getBottom();
        if (top < getScrollY()) {
            scrollTo(0, top);
        } else if (bottom > getScrollY() + getHeight()) {
            scrollTo(0, bottom - getHeight());
        }
    }

    /**
     * Brings the rows in line with the adapter: a row per item, a new holder where the view type
     * changed, and every row bound again.
     */
    private void syncRows() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.a(position);
            x holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                x created = adapter.createViewHolder(this, type);
                if (holder != null) {
                    removeRow(position);
                }
                // A header or footer view moving to another position is still in its old row.
                for (int j = holders.size() - 1; j >= position; j--) {
                    if (holders.get(j).a == created.a) {
                        removeRow(j);
                    }
                }
                holders.add(position, created);
                rows.addView(created.a, position);
                holder = created;
            }
            holder.position = position;
            adapter.bindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeLastRow();
        }
        requestLayout();
    }

    private void removeLastRow() {
        removeRow(holders.size() - 1);
    }

    private void removeRow(int position) {
        x holder = holders.remove(position);
        rows.removeView(holder.a);
        if (adapter != null) {
            if (holder.attached) {
                holder.attached = false;
                adapter.dispatchDetached(holder);
            }
            adapter.dispatchRecycled(holder);
        }
        holder.position = -1;
    }

    /** Attaches the rows that have come into view and detaches the ones that have left it. */
    private void updateAttached() {
        int top = getScrollY() - rows.getTop();
        int bottom = top + getHeight();
        for (x holder : new ArrayList<>(holders)) {
            View row = holder.a;
            boolean visible = getHeight() > 0 && row.getVisibility() != GONE
                    && row.getBottom() > top && row.getTop() < bottom;
            if (visible != holder.attached && adapter != null) {
                holder.attached = visible;
                if (visible) {
                    adapter.dispatchAttached(holder);
                } else {
                    adapter.dispatchDetached(holder);
                }
            }
        }
    }

    int visibleCount() {
        int count = 0;
        for (x holder : holders) {
            if (holder.attached) {
                count++;
            }
        }
        return count;
    }

    int lastVisiblePosition() {
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (holders.get(i).attached) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0) {
            int position = pendingPosition;
            pendingPosition = -1;
            scrollToPosition(position);
        }
        updateAttached();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layout != null ? layout.generateLayoutParams(getContext(), attrs) : super.generateLayoutParams(attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && touching
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // A vertical drag past the touch slop is DRAGGING even when the rows fit and nothing moves.
            setScrollState(SCROLL_STATE_DRAGGING);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(settle);
            postDelayed(settle, 100);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAttached();
        setScrollState(touching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (n listener : new ArrayList<>(scrollListeners)) {
            listener.a(this, state);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Places the rows: full width for a list or a full-span row, else in spanCount columns. */
    private class Rows extends ViewGroup {
        private int[] lefts = new int[0];
        private int[] tops = new int[0];

        Rows(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int spans = layout == null ? 1 : Math.max(1, layout.spanCount);
            int columnWidth = width / spans;
            int[] heights = new int[spans];
            int count = getChildCount();
            lefts = new int[count];
            tops = new int[count];
            int cell = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                boolean full = spans == 1 || (lp instanceof StaggeredGridLayoutManager.b_2
                        && ((StaggeredGridLayoutManager.b_2) lp).fullSpan);
                measureRow(child, MeasureSpec.makeMeasureSpec(full ? width : columnWidth, MeasureSpec.EXACTLY));
                int h = child.getMeasuredHeight() + marginTop(child) + marginBottom(child);
                if (full) {
                    int top = max(heights);
                    lefts[i] = 0;
                    tops[i] = top;
                    Arrays.fill(heights, top + h);
                    cell = 0;
                    continue;
                }
                int column;
                if (layout.staggered) {
                    column = 0;
                    for (int c = 1; c < spans; c++) {
                        if (heights[c] < heights[column]) {
                            column = c;
                        }
                    }
                    tops[i] = heights[column];
                } else {
                    column = cell % spans;
                    if (column == 0) {
                        Arrays.fill(heights, max(heights));
                    }
                    tops[i] = heights[column];
                    cell++;
                }
                lefts[i] = column * columnWidth;
                heights[column] = tops[i] + h;
            }
            setMeasuredDimension(width, max(heights));
        }

        private void measureRow(View child, int widthSpec) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthSpec, marginLeft(child) + marginRight(child), lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int left = lefts[i] + marginLeft(child);
                int top = tops[i] + marginTop(child);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        private int max(int[] values) {
            int max = 0;
            for (int v : values) {
                max = Math.max(max, v);
            }
            return max;
        }

        private MarginLayoutParams margins(View child) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : null;
        }

        private int marginLeft(View child) {
            return margins(child) == null ? 0 : margins(child).leftMargin;
        }

        private int marginRight(View child) {
            return margins(child) == null ? 0 : margins(child).rightMargin;
        }

        private int marginTop(View child) {
            return margins(child) == null ? 0 : margins(child).topMargin;
        }

        private int marginBottom(View child) {
            return margins(child) == null ? 0 : margins(child).bottomMargin;
        }
    }

    /** Adapter (obfuscated a_2). Each pair of names is routed so that an override of either runs. */
    public abstract static class a_2<VH extends x> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        // getItemCount
        public abstract int a();

        public int getItemCount() {
            return a();
        }

        // getItemViewType
        public int a(int position) {
            return getItemViewType(position);
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public x onCreateViewHolder(ViewGroup parent, int viewType) {
            return a(parent, viewType);
        }

        // onCreateViewHolder
        public VH a(ViewGroup parent, int viewType) {
            return null;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            a((VH) holder, position);
        }

        // onBindViewHolder
        public void a(VH holder, int position) {
        }

        public void onViewAttachedToWindow(ViewHolder holder) {
            c(holder);
        }

        // onViewAttachedToWindow
        public void c(x holder) {
        }

        public void onViewDetachedFromWindow(ViewHolder holder) {
            d(holder);
        }

        // onViewDetachedFromWindow
        public void d(ViewHolder holder) {
        }

        public void onViewRecycled(ViewHolder holder) {
            a(holder);
        }

        // onViewRecycled
        public void a(ViewHolder holder) {
        }

        public final x createViewHolder(ViewGroup parent, int viewType) {
            x holder = onCreateViewHolder(parent, viewType);
            if (holder == null) {
                throw new IllegalStateException("The adapter returned no view holder for type " + viewType);
            }
            holder.viewType = viewType;
            return holder;
        }

        public final void bindViewHolder(x holder, int position) {
            if (holder instanceof ViewHolder) {
                onBindViewHolder((ViewHolder) holder, position);
            } else {
                a((VH) holder, position);
            }
        }

        final void dispatchAttached(x holder) {
            if (holder instanceof ViewHolder) {
                onViewAttachedToWindow((ViewHolder) holder);
            } else {
                c(holder);
            }
        }

        final void dispatchDetached(x holder) {
            if (holder instanceof ViewHolder) {
                onViewDetachedFromWindow((ViewHolder) holder);
            }
        }

        final void dispatchRecycled(x holder) {
            if (holder instanceof ViewHolder) {
                onViewRecycled((ViewHolder) holder);
            }
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        // notifyDataSetChanged
        public void c() {
            notifyDataSetChanged();
        }

        // notifyItemInserted
        public void c(int position) {
            notifyDataSetChanged();
        }

        // notifyItemRemoved
        public void d(int position) {
            notifyDataSetChanged();
        }

        // notifyItemRangeInserted
        public void a(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public abstract static class AdapterDataObserver {
            public void onChanged() {
            }
        }
    }

    /** ViewHolder (obfuscated x); a is the item view. */
    public static class x {
        public final View a;
        int viewType;
        int position = -1;
        boolean attached;

        public x(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            a = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public static class ViewHolder extends x {
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /** OnScrollListener (obfuscated n); a(RecyclerView, int) is onScrollStateChanged. */
    public abstract static class n {
        public void a(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class OnScrollListener extends n {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void a(RecyclerView recyclerView, int newState) {
            onScrollStateChanged(recyclerView, newState);
        }
    }

    /** LayoutManager (obfuscated i): how many columns, and the position queries of the laid-out rows. */
    public abstract static class i {
        int spanCount;
        final boolean staggered;
        RecyclerView recyclerView;

        i(int spanCount, boolean staggered) {
            this.spanCount = spanCount;
            this.staggered = staggered;
        }

        FrameLayout.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
            return new FrameLayout.LayoutParams(context, attrs);
        }

        // getChildCount: the rows now in view
        public int v() {
            return recyclerView == null ? 0 : recyclerView.visibleCount();
        }

        // getItemCount
        public int F() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        // scrollToPosition
        public void e(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        int lastVisiblePosition() {
            return recyclerView == null ? -1 : recyclerView.lastVisiblePosition();
        }
    }

    public abstract static class LayoutManager extends i {
        LayoutManager(int spanCount, boolean staggered) {
            super(spanCount, staggered);
        }
    }
}
