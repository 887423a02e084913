// Stand-in for the support library's RecyclerView: a scrolling view holding one row per adapter
// item, created and bound through the adapter's own calls and placed as the layout manager says
// (a list or spanCount columns).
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

/**
 * Unlike the library, every item gets its own row view up front, and none is recycled while
 * scrolling; onViewRecycled runs only when a row is removed.
 */
public class RecyclerView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final Rows rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter adapter;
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
    private final AdapterDataObserver observer = new AdapterDataObserver() {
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

    /**
     * setHasFixedSize has no effect in this stub.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
        // The animator is kept but never run; changes appear at once.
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

    public void setAdapter(Adapter adapter) {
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

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void smoothScrollToPosition(int position) {
        // Jumps without animation, unlike the library's smooth scroll.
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
        View row = holders.get(position).itemView;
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
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != type) {
                ViewHolder created = adapter.createViewHolder(this, type);
                if (holder != null) {
                    removeRow(position);
                }
                // A header or footer view moving to another position is still in its old row.
                for (int j = holders.size() - 1; j >= position; j--) {
                    if (holders.get(j).itemView == created.itemView) {
                        removeRow(j);
                    }
                }
                holders.add(position, created);
                rows.addView(created.itemView, position);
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
        ViewHolder holder = holders.remove(position);
        rows.removeView(holder.itemView);
        if (adapter != null) {
            if (holder.attached) {
                holder.attached = false;
                adapter.onViewDetachedFromWindow(holder);
            }
            adapter.onViewRecycled(holder);
        }
        holder.position = -1;
    }

    /** Attaches the rows that have come into view and detaches the ones that have left it. */
    private void updateAttached() {
        int top = getScrollY() - rows.getTop();
        int bottom = top + getHeight();
        for (ViewHolder holder : new ArrayList<>(holders)) {
            View row = holder.itemView;
            boolean visible = getHeight() > 0 && row.getVisibility() != GONE
                    && row.getBottom() > top && row.getTop() < bottom;
            // Here onViewAttachedToWindow means the row overlaps the visible area; the library
            // calls it when the view is attached to the RecyclerView.
            if (visible != holder.attached && adapter != null) {
                holder.attached = visible;
                if (visible) {
                    adapter.onViewAttachedToWindow(holder);
                } else {
                    adapter.onViewDetachedFromWindow(holder);
                }
            }
        }
    }

    int visibleCount() {
        int count = 0;
        for (ViewHolder holder : holders) {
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
            // IDLE comes 100 ms after the release, not when a fling ends as in the library.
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
        // Each scroll restarts the 100 ms wait, so IDLE follows only once scrolling has stopped
        // for that long.
        postDelayed(settle, 100);
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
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
                // This stub's GridLayoutManager has no span size lookup; only a staggered grid's
                // fullSpan flag widens a cell to the full row.
                boolean full = spans == 1 || (lp instanceof StaggeredGridLayoutManager.LayoutParams
                        && ((StaggeredGridLayoutManager.LayoutParams) lp).fullSpan);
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

    /** Adapter: makes and binds the holders; tells its observers when the data changes. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder == null) {
                throw new IllegalStateException("The adapter returned no view holder for type " + viewType);
            }
            holder.viewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemInserted(int position) {
            // Every item notification here rebinds all rows, with no per-item animation, unlike
            // the library.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /** ViewHolder: itemView is the row's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;
        int position = -1;
        boolean attached;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    /** LayoutManager: how many columns, and the position queries of the laid-out rows. */
    public abstract static class LayoutManager {
        int spanCount;
        final boolean staggered;
        RecyclerView recyclerView;

        LayoutManager(int spanCount, boolean staggered) {
            this.spanCount = spanCount;
            this.staggered = staggered;
        }

        FrameLayout.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
            // By default, rows get FrameLayout.LayoutParams from XML here, not the library's
            // RecyclerView.LayoutParams.
            return new FrameLayout.LayoutParams(context, attrs);
        }

        // the rows now in view
        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.visibleCount();
        }

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        int lastVisiblePosition() {
            return recyclerView == null ? -1 : recyclerView.lastVisiblePosition();
        }
    }
}
