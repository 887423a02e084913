// Stand-in for the support library's StaggeredGridLayoutManager: spanCount columns, each row
// going to the shortest column; rows whose LayoutParams (b_2) are full span take the whole width.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, true);
    }

    @Override
    FrameLayout.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new b_2(context, attrs);
    }

    // LayoutParams (obfuscated b_2)
    public static class b_2 extends FrameLayout.LayoutParams {
        boolean fullSpan;

        public b_2(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public b_2(ViewGroup.LayoutParams source) {
            super(source);
        }

        // setFullSpan
        public void a(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
