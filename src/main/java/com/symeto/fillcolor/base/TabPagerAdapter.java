package com.symeto.fillcolor.base;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;

import java.util.ArrayList;
import java.util.List;

/**标签适配器
 */
public class TabPagerAdapter extends p {

    private final List<String> titles;
    private List<g> fragments = new ArrayList<>();

    /**
     * titles and fragments must match in length and order; a missing title throws
     * IndexOutOfBoundsException.
     */
    public TabPagerAdapter(l fm, List<String> titles, List<g> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public g a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
