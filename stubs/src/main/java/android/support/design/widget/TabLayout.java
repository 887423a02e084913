// Stand-in for the design library's TabLayout: a row of tabs, one per page title of a ViewPager;
// tapping a tab switches the pager, and the pager's page marks its tab.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;

    private final LinearLayout strip;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        strip.removeAllViews();
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, true));
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The library shows the selected tab with an indicator line; here the selected tab is
            // fully opaque and the others are dimmed to 0.6 alpha.
            strip.getChildAt(i).setSelected(i == position);
            strip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }

    // the app always picks MODE_SCROLLABLE, the only mode here
    public void setTabMode(int mode) {
    }
}
