// Stand-in for czy1121's BannerView (ezy.ui.view): shows one view per data item, made by the
// view factory, and turns to the next page every few seconds once started.
package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView<Item> extends FrameLayout {

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    static final long INTERVAL = 3000;
    ViewFactory<Item> factory;
    List<Item> dataList = new ArrayList<>();
    int current;
    boolean started;
    final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                show((current + 1) % getChildCount());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFactory(ViewFactory<Item> factory) {
        this.factory = factory;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        removeCallbacks(turn);
        removeAllViews();
        for (int i = 0; i < this.dataList.size(); i++) {
            addView(factory.create(this.dataList.get(i), i, this),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        if (started) {
            postDelayed(turn, INTERVAL);
        }
    }

    public void start() {
        started = true;
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    /**
     * Pages change only by hiding every child but one, with no swiping or slide animation, unlike
     * the library's view, which pages a ViewPager.
     */
    void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(turn);
            postDelayed(turn, INTERVAL);
        }
    }
}
