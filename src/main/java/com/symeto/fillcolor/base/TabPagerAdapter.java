/*
 * Pager adapter over two parallel lists: position i shows fragment i with title i, and the page
 * count comes from the fragment list. Both lists are held as passed, not copied.
 */
package com.symeto.fillcolor.base;

import android.support.v4.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**标签适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or looking up a title past its end
        // throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
