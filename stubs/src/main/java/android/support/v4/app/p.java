// Stand-in for the support library's FragmentPagerAdapter (obfuscated p): the pages that
// android.support.v4.view.ViewPager shows.
package android.support.v4.app;

public abstract class p {
    private final l fragmentManager;

    public p(l fm) {
        fragmentManager = fm;
    }

    public l getFragmentManager() {
        return fragmentManager;
    }

    // getItem
    public abstract g a(int position);

    // getCount
    public abstract int b();

    // getPageTitle
    public CharSequence c(int position) {
        return null;
    }
}
