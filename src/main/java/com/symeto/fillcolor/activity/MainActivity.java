/*
 * Hosts the five main pages in a ViewPager driven by a row of five tab views, and checks for a new
 * app version on start. Index 0–4 in tabViews, in the fragment list and in onClick always means
 * the same page. currentTab tracks which page is shown and is updated both by taps and by swipes
 * through onPageSelected. Tapping the tab already shown refreshes or scrolls that page instead of
 * switching. Server calls post signed parameters, strip a two-character prefix, decode the body,
 * parse it with Gson and write the result into AppConstants.
 */
package com.symeto.fillcolor.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.base.TabPagerAdapter;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.fragment.ColorFragment;
import com.symeto.fillcolor.fragment.GarellyFragment;
import com.symeto.fillcolor.fragment.MineFragment;
import com.symeto.fillcolor.fragment.Tab2Fragment;
import com.symeto.fillcolor.fragment.Tab3Fragment;
import com.symeto.fillcolor.model.UserModel;
import com.symeto.fillcolor.model.VersionModel;
import com.symeto.fillcolor.model.result.BaseResult;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Five slots, one per tab. The length must match the five fragments added in initViewPager,
     * because updateTabState walks every slot.
     */
    View[] tabViews = new View[5];
    ViewPager viewPager;
    public GarellyFragment garellyFragment;
    public Tab2Fragment tab2Fragment;
    public Tab3Fragment tab3Fragment;
    public ColorFragment colorFragment;
    public MineFragment mineFragment;

    /**
     * Marks only the view at position as selected and clears the rest; a position outside 0–4
     * leaves none selected.
     */
    private void updateTabState(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }


    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        titles.add("首页");
        titles.add("画集");
        titles.add("画廊");
        titles.add("色彩");
        titles.add("我的");

        // The fragments are kept in public fields so that onClick and refreshUserInfo can call
        // into them directly.
        garellyFragment = new GarellyFragment();
        tab2Fragment = new Tab2Fragment();
        tab3Fragment = new Tab3Fragment();
        colorFragment = new ColorFragment();
        mineFragment = new MineFragment();

        // The order of adding fixes each page index: 0 garellyFragment, 1 tab2Fragment, 2
        // tab3Fragment, 3 colorFragment, 4 mineFragment, matching tab1 to tab5.
        fragments.add(garellyFragment);
        fragments.add(tab2Fragment);
        fragments.add(tab3Fragment);
        fragments.add(colorFragment);
        fragments.add(mineFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The switch is not animated. updateTabState is called directly so tab 0 is highlighted
        // even if no page-change callback fires for the first page.
        viewPager.setCurrentItem(0, false);
        updateTabState(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        // Swipes land here too, so currentTab stays in step with the visible page and a later tap
        // on that tab counts as a repeat tap.
        updateTabState(i);
        currentTab = i;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabViews[0] = findViewById(R.id.tab1);
        tabViews[1] = findViewById(R.id.tab2);
        tabViews[2] = findViewById(R.id.tab3);
        tabViews[3] = findViewById(R.id.tab4);
        tabViews[4] = findViewById(R.id.tab5);

        viewPager = findViewById(R.id.viewPager);
        // All five tabs share this activity as their listener; onClick tells them apart by view
        // id.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
        }
        // The tab views must be found before this call, because initViewPager ends by calling
        // updateTabState on them.
        initViewPager();
        checkVersion();


    }

    /**
     * Starts at 0 to match the first page selected in initViewPager.
     */
    int currentTab = 0;

    /**
     * Does nothing when no user is stored. On code 0 it replaces the shared user, recomputes
     * loggedIn from isvip and calls mineFragment.onResume directly so that page shows the new
     * data. Other codes and network failures are ignored.
     */
    public void refreshUserInfo() {
        if (AppConstants.currentUser == null) {
            return;
        }
        FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();

        client.post(ApiUrls.getMyInfoUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Drops the same two-character prefix as the login reply before decoding.
                response = response.substring(2);
                String method = ResponseDecoder.decode(response);

                BaseResult<UserModel> result = gson.fromJson(method, new com.google.gson.reflect.TypeToken<BaseResult<UserModel>>() {
                }.getType());

                if (result.code == 0) {
                    AppConstants.currentUser = result.data;
                    AppConstants.loggedIn = AppConstants.currentUser.isvip == 1;
                    mineFragment.onResume();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }
        });

    }

    /**
     * Runs once from onCreate. A dialog with the reply's description appears only when the code is
     * 0 and the version number v is greater than AppConstants.sessionTimestamp. For example, v 12
     * against 10 shows the dialog, while 10 against 10 does not.
     */
    public void checkVersion() {
        FinalHttp client = new FinalHttp();
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        client.post(ApiUrls.versionUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String response) {

                response = response.substring(2);
                String method = ResponseDecoder.decode(response);

                Gson es = new Gson();
                final BaseResult<VersionModel> result = es.fromJson(method, new com.google.gson.reflect.TypeToken<BaseResult<VersionModel>>() {
                }.getType());


                if (result.code == 0) {

                    if (((VersionModel) result.data).v > AppConstants.sessionTimestamp) {


                        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(MainActivity.this);
                        dialog.content(result.data.des).isTitleShow(true).title("新版本").btnNum(2).btnText(new String[]{"确定"});
                        dialog.show();
                        // The first listener only closes the dialog. The second closes it, shows a
                        // notice and passes the url to Navigator.download.
                        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                Snackbar.make(viewPager, "正在后台下载.....", Snackbar.LENGTH_SHORT).show();
                                Navigator.download(result.data.url, MainActivity.this);

                            }
                        });


                    }

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each case reads currentTab before changing it. A tap on the tab already shown first
        // triggers that page's refresh or scroll-to-top, then the page is set without animation.
        switch (view.getId()) {
            case R.id.tab1:
                if (currentTab == 0) {
                    garellyFragment.refreshTabs();
                }
                viewPager.setCurrentItem(0, false);
                currentTab = 0;
                break;
            case R.id.tab2:
                if (currentTab == 1) {
                    tab2Fragment.scrollToTop();
                }
                viewPager.setCurrentItem(1, false);
                currentTab = 1;

                break;
            case R.id.tab3:
                if (currentTab == 2) {
                    tab3Fragment.scrollToTop();
                }
                viewPager.setCurrentItem(2, false);
                currentTab = 2;
                break;
            case R.id.tab4:
                if (currentTab == 3) {
                    colorFragment.refreshTabs();
                }
                viewPager.setCurrentItem(3, false);
                currentTab = 3;
                break;

            case R.id.tab5:
                if (currentTab == 4) {
                    // On the last page, a repeat tap reloads the user through refreshUserInfo.
                    refreshUserInfo();
                }
                viewPager.setCurrentItem(4, false);
                currentTab = 4;
                break;

        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this activity while the last page is shown fetches the user again from
        // the server.
        if (currentTab == 4) {
            refreshUserInfo();
        }
    }
}
