// Stand-in for the support library's StaggeredGridLayoutManager: spanCount columns, each row
// going to the shortest column; rows whose LayoutParams are full span take the whole width.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * orientation is ignored in this stub, while the support library's StaggeredGridLayoutManager can
 * also lay out horizontally.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, true);
    }

    @Override
    FrameLayout.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        boolean fullSpan;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
