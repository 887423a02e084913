// Stand-in for the support library's FragmentPagerAdapter: the pages that
// android.support.v4.view.ViewPager shows. The fragment manager is the framework's, the type the
// framework Fragment's getChildFragmentManager() returns.
package android.support.v4.app;

import android.app.FragmentManager;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The library's adapter has no such public getter; this stub's ViewPager uses it.
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
