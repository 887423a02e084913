/*
 * Screen with two tabs whose pages are a Tab4Fragment and a Tab5Fragment, shown in a ViewPager
 * tied to a TabLayout. initView, run once per view by BaseFragment, builds the tabs. A page
 * listener records the chosen tab's title in selectedTitle, and getSelectedIndex() maps that title
 * back to a page whenever the tabs are built. refreshTabs() asks both pages to refresh and needs
 * the tabs to be built first.
 */
package com.symeto.fillcolor.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseFragment;
import com.symeto.fillcolor.base.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String selectedTitle;
    private List<String> titles;
    Tab4Fragment colorTab;
    Tab5Fragment matchTab;

    private void setupTabs() {
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titleList.add("颜色");
        titleList.add("搭配");
        colorTab = new Tab4Fragment();
        matchTab = new Tab5Fragment();
        fragmentList.add(colorTab);
        fragmentList.add(matchTab);
        // The child fragment manager makes the pages belong to this fragment, so they are
        // destroyed along with it.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getChildFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        bindPageListener();
        // titles must be set before setCurrentItem, because that call can fire onPageSelected,
        // which reads titles, and because getSelectedIndex needs it too.
        this.titles = titleList;
        int selectIndex = getSelectedIndex();
        // Passing false switches to the page without the slide animation.
        viewPager.setCurrentItem(selectIndex, false);

    }

    /**
     * Returns the index of the last title equal to selectedTitle, or 0 when it is null or matches
     * none. For example, selectedTitle "搭配" gives 1.
     */
    private int getSelectedIndex() {
        int selectedIndex = 0;
        if (this.selectedTitle != null) {
            for (int i = 0; i < titles.size(); i++) {
                if (selectedTitle.equals(titles.get(i))) {
                    selectedIndex = i;
                }
            }
        }
        return selectedIndex;
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTitle = titles.get(position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initData() {
        setupTabs();

    }

    public void refreshTabs() {
        // Both tab fields are set only in setupTabs, so calling this before the tabs are built
        // throws NullPointerException.
        colorTab.refresh();
        matchTab.refresh();
    }

    @Override
    public void initView(View rootView) {
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color;
    }


}
