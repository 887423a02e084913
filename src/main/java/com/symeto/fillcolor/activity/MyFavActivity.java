/*
 * Shows three pages of the user's saved items as tabs over a ViewPager and remembers the last
 * chosen tab by its title. initTabs builds the pages and the title list. A page listener records
 * the title of each selected page in selectedTitle, and findSelectedIndex turns that title back
 * into the page index to open.
 */
package com.symeto.fillcolor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.base.TabPagerAdapter;
import com.symeto.fillcolor.fragment.MyAlbumFragment;
import com.symeto.fillcolor.fragment.MyEditImgFragment;
import com.symeto.fillcolor.fragment.MyImgFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set only at the end of initTabs. Both the page listener and findSelectedIndex read it, so
     * nothing may use it before that assignment.
     */
    private List<String> titles;
    /**
     * Null until a page is selected, which makes findSelectedIndex choose page 0.
     */
    private String selectedTitle;

    private void initTabs() {

        List<String> titles = new ArrayList<>();
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        titles.add("图集");
        titles.add("精选");
        titles.add("历史");
        MyImgFragment myImgFragment = new MyImgFragment();
        MyAlbumFragment temp = new MyAlbumFragment();
        MyEditImgFragment categoryFragment = new MyEditImgFragment();

        // The order of adding matches the titles list, so titles.get(i) names fragment i.
        fragments.add(myImgFragment);
        fragments.add(temp);
        fragments.add(categoryFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        bindPageListener();
        // Must come before findSelectedIndex, which reads this field and not the local list.
        this.titles = titles;
        int index = findSelectedIndex();
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Returns the index of the title equal to selectedTitle, or 0 when it is null or not found;
     * the third title, for example, gives 2. With duplicate titles the last match wins, because
     * the loop does not stop early.
     */
    private int findSelectedIndex() {
        int idx = 0;
        if (selectedTitle != null) {
            for (int i = 0; i < titles.size(); i++) {
                if (selectedTitle.equals(titles.get(i))) {
                    idx = i;
                }
            }
        }
        return idx;
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTitle = titles.get(position);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_myfav;
    }

    @Override
    public void initViews() {
        initTabs();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is used right after super.onCreate, so it must be bound by then.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }
}
