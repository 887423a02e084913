// Stand-in for the support library's LinearLayoutManager: a vertical list of rows.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are ignored; rows are always vertical, top down.
        super(1, false);
    }

    public int findLastVisibleItemPosition() {
        return lastVisiblePosition();
    }
}
