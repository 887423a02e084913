/*
 * Drives MainActivity's home fragment and the gallery tab against the server. It checks the
 * "latest" picture list with its banner header, paging and refresh, its error paths, the
 * "featured" album list, and opening shared works. start() sets the shared main field and waits
 * for the first page of four pictures. Every other helper reads views through main, so each test
 * calls start() first. rows() and its callers depend on the view layout: the banner header is the
 * first child, picture rows come next, and the footer is last.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeto.fillcolor.activity.AlbumDetailActivity;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.fragment.Tab0Fragment;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.BannerModel;
import com.symeto.fillcolor.model.ImgModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home "latest" and "featured", the gallery tab, and the paging they rest on. */
public class HomeTest extends ServerTestBase {
    /**
     * Set only by start(); every helper below dereferences it.
     */
    private MainActivity main;

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four titles means the first page of the latest list has loaded and is drawn.
        waitFor(() -> titles(latest()).size() == 4);
    }

    /** The rows of the list in a page of a pager (home: 0 latest, 1 featured; main: 1 gallery). */
    private ViewGroup rows(View pagerOwner, int page) {
        // getChildAt picks a pager child view by index, so the page must already be created and
        // attached.
        View p = ((ViewPager) pagerOwner.findViewById(R.id.viewPager)).getChildAt(page);
        // The first child of the RecyclerView is the group whose children are, in order, the
        // banner header, the picture rows and the footer. latest().getChildAt(0) and the footer()
        // helper rely on that order.
        return (ViewGroup) ((RecyclerView) p.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private ViewGroup latest() {
        return rows(main.garellyFragment.getView(), 0);
    }

    private Tab0Fragment latestTab() {
        // The first child fragment of garellyFragment is taken to be the latest tab.
        return (Tab0Fragment) main.garellyFragment.getChildFragmentManager().getFragments().get(0);
    }

    private List<String> titles(ViewGroup rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.titleTv);
            // The banner header and the footer have no titleTv, so only picture or album rows
            // count. For example, header + 4 pictures + footer gives 4 titles.
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private String footer() {
        List<String> out = new ArrayList<>();
        // The footer is the last child. Its texts are joined, so the result is the loading text or
        // the end text.
        texts(latest().getChildAt(latest().getChildCount() - 1), out);
        return String.join("", out);
    }

    private void scroll(ViewGroup rows, boolean toBottom) {
        ((RecyclerView) rows.getParent()).scrollTo(0, toBottom ? rows.getHeight() : 0);
        waitFor(() -> ((RecyclerView) rows.getParent()).getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The next screen the app starts, of the given activity (null: by action). */
    private Intent started(Class<?> activity) {
        Intent[] intent = new Intent[1];
        // Polls until some activity has been started. Each getNextStartedActivity call consumes
        // the intent it returns.
        waitFor(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        // A null class is used for implicit intents that have no component, such as ACTION_VIEW.
        if (activity != null) {
            assertEquals(activity.getName(), intent[0].getComponent().getClassName());
        }
        return intent[0];
    }

    private String snackbar() {
        TextView bar = main.findViewById(R.id.snackbar_text);
        return bar == null ? null : bar.getText().toString();
    }

    /** A finger pulling the list down: the swipe-to-refresh gesture. */
    private void pull() {
        // A positive 400 drags downward on the SwipeRefreshLayout, which starts a refresh of page
        // 1.
        drag(latestTab().getView().findViewById(R.id.swipeRefreshLayout), 400);
    }

    private static BannerModel banner(int type, String url) {
        BannerModel b = new BannerModel();
        b.type = type;
        b.url = url;
        // img reuses the url. Only type and url matter for where a click goes.
        b.img = url;
        return b;
    }

    @Test
    public void latestShowsPicturesAndBannersThatRouteByType() {
        start();
        assertEquals(Arrays.asList("小房子", "太阳", "小花", "小鱼"), titles(latest()));
        // Child 0 is the banner header, so child 2 is the second picture, "太阳".
        latest().getChildAt(2).performClick();
        Intent intent = started(ColorActivity.class);
        assertEquals("太阳", ((ImgModel) intent.getSerializableExtra(AppConstants.keyModel)).title);

        ViewGroup banners = latest().getChildAt(0).findViewById(R.id.banner);
        // The three banners route by type: the first opens ColorActivity with picture id 1, the
        // second opens AlbumDetailActivity, and the third opens WebDetailActivity with the view
        // URL and title.
        assertEquals(3, banners.getChildCount());
        banners.getChildAt(0).performClick();
        intent = started(ColorActivity.class);
        assertEquals(1, ((ImgModel) intent.getSerializableExtra(AppConstants.keyModel)).id);
        banners.getChildAt(1).performClick();
        intent = started(AlbumDetailActivity.class);
        assertEquals("自然", ((AlbumModel) intent.getSerializableExtra(AppConstants.keyModel)).title);
        banners.getChildAt(2).performClick();
        intent = started(WebDetailActivity.class);
        assertEquals(ApiUrls.baseUrl + "view/1", intent.getStringExtra(AppConstants.keyUrl));
        assertEquals("填色入门：从轮廓开始", intent.getStringExtra(AppConstants.keyTitle));

        String page = ApiUrls.baseUrl + "about.html";
        // Replacing the banners reuses the same banner view group, so children 0 and 1 now stand
        // for the type 0 and type 7 banners.
        latestTab().setBanners(Arrays.asList(banner(0, page), banner(7, page)));
        banners.getChildAt(0).performClick();
        // A type 0 banner starts an implicit ACTION_VIEW on its url instead of one of the app's
        // screens.
        intent = started(null);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
        banners.getChildAt(1).performClick();
        // A wait that is true at once gives work queued by the click its chance to run before
        // checking that a type 7 banner started nothing.
        waitFor(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void latestPagesToTheLastPageStopsThereAndRefreshStartsAgain() {
        start();
        // Before the last page is known, the footer shows the loading text.
        assertEquals("正在加载…", footer());
        scroll(latest(), true);
        // Scrolling to the end appends page 2 after page 1. Page 2 also turns out to be the last,
        // so the footer switches to the end text.
        waitFor(() -> titles(latest()).size() == 8);
        assertEquals(Arrays.asList("苹果树", "小汽车", "爱心", "小猫"), titles(latest()).subList(4, 8));
        assertEquals("没有更多了", footer());

        // Tapping the home tab again while at the end shows the end text as a snackbar and loads
        // nothing more; the count stays at 8.
        main.findViewById(R.id.tab1).performClick();
        waitFor(() -> "没有更多了".equals(snackbar()));
        assertEquals(8, titles(latest()).size());

        scroll(latest(), false);
        pull();
        SwipeRefreshLayout refresh = latestTab().getView().findViewById(R.id.swipeRefreshLayout);
        // A pull replaces the rows with page 1 again, stops the spinner and resets the footer to
        // loading.
        waitFor(() -> titles(latest()).size() == 4);
        assertFalse(refresh.isRefreshing());
        assertEquals("正在加载…", footer());

        // Stopping at the end twice before the next page arrives asks for it once.
        latestTab().loadPage(2, 2);
        latestTab().loadPage(2, 2);
        // Waiting at least 500 ms after the two calls leaves time for a duplicate answer. The
        // count of exactly 8, not 12, shows page 2 was requested once.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered && titles(latest()).size() >= 8);
        assertEquals(8, titles(latest()).size());
    }

    @Test
    public void latestErrorsStopTheSpinnerOrTheList() {
        start();
        String url = ApiUrls.getImgUrl;
        // ApiUrls.getImgUrl is a static shared by every test. The finally block restores it even
        // when the wait fails, so later tests do not call a bad endpoint.
        ApiUrls.getImgUrl = ApiUrls.apiUrl + "noSuchCall/";
        try {
            pull();
            // A failed request shows net_wrong, stops the spinner and keeps the 4 rows already
            // shown.
            waitFor(() -> main.getString(R.string.net_wrong).equals(snackbar()));
        } finally {
            ApiUrls.getImgUrl = url;
        }
        SwipeRefreshLayout refresh = latestTab().getView().findViewById(R.id.swipeRefreshLayout);
        assertFalse(refresh.isRefreshing());
        assertEquals(4, titles(latest()).size());

        // A null result for page 2 marks the list as ended. After that, loadPage only repeats the
        // end snackbar and adds no rows.
        latestTab().handleResult(null, 2);
        assertEquals("没有更多了", footer());
        latestTab().loadPage(2, 2);
        assertEquals("没有更多了", snackbar());
        assertEquals(4, titles(latest()).size());

        // An answer without its data part (here a refusal) ends the list and keeps its rows.
        ApiUrls.getImgUrl = ApiUrls.apiUrl + "getImgDetail/";
        try {
            pull();
            waitFor(() -> !refresh.isRefreshing() && "没有更多了".equals(footer()));
        } finally {
            ApiUrls.getImgUrl = url;
        }
        assertEquals(4, titles(latest()).size());
    }

    @Test
    public void featuredShowsAlbumsPagesAndOpensOne() {
        start();
        // Child 0 of the tabs view holds the tab labels; the label at index 1 is "精选".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.garellyFragment.getView().findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("精选", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ViewGroup albums = rows(main.garellyFragment.getView(), 1);
        waitFor(() -> titles(albums).size() == 4);
        assertEquals(Arrays.asList("自然", "动物", "生活", "入门"), titles(albums));
        scroll(albums, true);
        // Scrolling to the end adds page 2, two albums.
        waitFor(() -> titles(albums).size() == 6);
        // The child count must also settle at 6, so the last child is the sixth album and index 5
        // below is that album.
        waitFor(() -> albums.getChildCount() == 6);
        assertEquals(Arrays.asList("全部", "新画集"), titles(albums).subList(4, 6));

        // An album with no pictures shows no picture slots and opens on an empty grid.
        View empty = albums.getChildAt(5);
        // All four picture slots of the empty album are GONE.
        for (int slot : new int[]{R.id.photoImg0, R.id.photoImg1, R.id.photoImg2, R.id.photoImg3}) {
            assertEquals(View.GONE, empty.findViewById(slot).getVisibility());
        }
        empty.performClick();
        // Building the detail screen from the started intent shows that an album with no pictures
        // gives an adapter with 0 items.
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, started(AlbumDetailActivity.class)).setup().get();
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        albums.getChildAt(0).performClick();
        Intent intent = started(AlbumDetailActivity.class);
        AlbumModel album = (AlbumModel) intent.getSerializableExtra(AppConstants.keyModel);
        assertEquals(1, album.id);
        // The album model carries its pictures in imgs, and only the start of that string is
        // checked.
        assertTrue(album.imgs.startsWith("2,pic/sun.png"));
    }

    @Test
    public void galleryShowsSharedWorksAndOneOpensTheViewer() {
        start();
        main.findViewById(R.id.tab2).performClick();
        // Searching from the window's decor view finds a pager whose child at index 1 holds the
        // gallery list.
        ViewGroup works = rows(main.getWindow().getDecorView(), 1);
        waitFor(() -> titles(works).size() > 0);
        works.getChildAt(0).performClick();
        Intent intent = started(DragActivity.class);
        // The viewer gets the work's full picture URL under fillHost and a non-empty source id.
        assertTrue(intent.getStringExtra(AppConstants.keyImg).startsWith(ApiUrls.fillHost));
        assertFalse(intent.getStringExtra(AppConstants.keyId).isEmpty());
    }
}
