// Stand-in for the support library's ViewPager: one page container per page of the adapter
// (android.support.v4.app.FragmentPagerAdapter); the current page is shown. As with the library's
// offscreen limit of 1, a page's fragment is added once it or a neighbour becomes current.
package android.support.v4.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's pager, this one has no swipe gesture: pages change only through
 * setCurrentItem, and hidden pages are GONE rather than laid out off screen.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private final List<FrameLayout> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(generateViewId());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        showCurrent();
        if (count > 0) {
            // The fragment manager finds a page container by id only once this view is in its
            // host's view tree, so the fragments are added after it is attached.
            post(this::addFragments);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    private void addFragments() {
        FragmentManager manager = adapter.getFragmentManager();
        if (manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = Math.max(0, currentItem - 1); i <= Math.min(pages.size() - 1, currentItem + 1); i++) {
            Fragment fragment = adapter.getItem(i);
            if (!fragment.isAdded()) {
                transaction.add(pages.get(i).getId(), fragment, "android:switcher:" + getId() + ":" + i);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * smoothScroll is ignored; the switch is instant.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item < 0 || item >= pages.size()) {
            return;
        }
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrent();
        if (isAttachedToWindow()) {
            addFragments();
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            if (changed) {
                listener.onPageSelected(item);
            }
            // Listeners get one onPageScrolled at offset 0 and never onPageScrollStateChanged,
            // unlike the library's drag and settle calls.
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
