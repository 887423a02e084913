/*
 * Covers the list screens: the articles and colours tabs, and the user's favourites, works, colour
 * schemes, orders and messages. Tests seed data in two ways. call() posts signed requests as the
 * signed-in user, and FinalDb saves rows locally. Then each test opens a screen and finds rows by
 * the text they show. Paging and pull-to-refresh are checked through adapter counts and change
 * notifications.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.ColorDetailActivity;
import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.MyColorActivity;
import com.symeto.fillcolor.activity.MyFavActivity;
import com.symeto.fillcolor.activity.MyGarellyActivity;
import com.symeto.fillcolor.activity.MyMsgActivity;
import com.symeto.fillcolor.activity.MyOrderActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.ColorModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.util.RequestSigner;
import com.symeto.fillcolor.util.ResponseDecoder;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The lists: the articles and colours tabs, the user's own screens, and the paging they share. */
public class ListsTest extends ServerTestBase {

    /**
     * Starts MainActivity and switches tabs by clicking the tab view, just as a user would.
     */
    private static MainActivity openTab(int tabId) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(tabId).performClick();
        return main;
    }

    /**
     * Gathers every text under the view, so one contains check can search a whole list or screen.
     */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static List<String> shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** Clicks the view showing text, or the nearest view above it with a click listener. */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) needs at least one view with that text, and the first match is the one
        // clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // The text usually sits inside a row, so the walk climbs to the nearest parent that has a
        // click listener, most often the row itself.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void click(Activity screen, String text) {
        click(screen.getWindow().getDecorView(), text);
    }

    private static Intent started(Activity screen, Class<?> next) {
        // Reads the next started activity without waiting, so the click must start it at once, as
        // row clicks do.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Calls api/name/ signed as the app signs, for the user signed in; answers the decoded result. */
    private static JsonObject call(String name, String... keyValues) {
        // Starts from the same signed parameters the app builds and then adds the pairs. keyValues
        // is read two at a time as key and value, so it needs an even length.
        net.tsz.afinal.http.AjaxParams params = RequestSigner.createSignedParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        String[] answer = new String[1];
        new net.tsz.afinal.FinalHttp().post(ApiUrls.apiUrl + name + "/", params, new net.tsz.afinal.http.AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                answer[0] = s;
            }
        });
        // The post answers asynchronously; the one-slot array carries the body out of the
        // callback.
        waitFor(() -> answer[0] != null);
        // The first two characters of the body are dropped before decoding, and the rest decodes
        // to a JSON object.
        JsonObject result = JsonParser.parseString(ResponseDecoder.decode(answer[0].substring(2))).getAsJsonObject();
        // Any code other than 0 fails the test, and the message shows the whole result.
        assertEquals(result.toString(), 0, result.get("code").getAsInt());
        return result;
    }

    @Test
    public void articlesTabListsArticlesAndOneOpensItsPage() {
        MainActivity main = openTab(R.id.tab3);
        View tab = main.tab3Fragment.getView();
        // Waiting for one known title first ensures the list has loaded before the full check.
        waitFor(() -> shown(tab).contains("对比色的妙用"));
        assertTrue(shown(tab).containsAll(List.of("填色入门：从轮廓开始", "如何挑选配色", "把作品分享到画廊")));

        click(tab, "如何挑选配色");
        Intent intent = started(main, WebDetailActivity.class);
        assertEquals(ApiUrls.baseUrl + "view/2", intent.getStringExtra(AppConstants.keyUrl));
        assertEquals("如何挑选配色", intent.getStringExtra(AppConstants.keyTitle));
    }

    @Test
    public void coloursTabListsRgbAndMashupSchemesAndOneOpensItsDetail() {
        MainActivity main = openTab(R.id.tab4);
        View tab = main.colorFragment.getView();
        waitFor(() -> shown(tab).containsAll(List.of("日落", "海洋", "森林", "糖果", "#0077b6")));
        // Mashup schemes stay hidden until the "搭配" switch is clicked; only the RGB schemes show
        // at first.
        assertFalse(shown(tab).contains("撞色"));
        click(tab, "搭配");
        waitFor(() -> shown(tab).containsAll(List.of("撞色", "复古", "清新", "夜空")));

        click(tab, "夜空");
        ColorModel model = (ColorModel) started(main, ColorDetailActivity.class).getSerializableExtra(AppConstants.keyModel);
        assertEquals(104, model.id);
        // The detail gets the scheme's id and its colours as one comma-separated string.
        assertEquals("#10002b,#240046,#3c096c,#5a189a,#ffd60a", model.colors);
    }

    /** The first page's 4 articles fit the screen; a finger dragging the list up still pages. */
    @Test
    public void pagingAppendsPagesUntilTheLastThenStopsUntilARefresh() {
        MainActivity main = openTab(R.id.tab3);
        RecyclerView list = main.tab3Fragment.getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 4);
        // Counts onChanged calls, which is how a full reload or a loading row would show up after
        // the list has settled.
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Dragging up by 200 pulls past the end of a list that already fits the screen, which asks
        // for page 2. That page holds a single article, so the count becomes 5.
        drag(list, -200);
        waitFor(() -> shown(list).contains("收藏喜欢的专辑"));
        assertEquals(5, adapter.getItemCount());

        // Page 2 was the last: the end of the list asks for nothing more, not even a loading row.
        int before = changes[0];
        drag(list, -200);
        waitFor(() -> true);
        // No change notification and still 5 items: at the end, nothing is requested and no
        // loading row is added.
        assertEquals(before, changes[0]);
        assertEquals(5, adapter.getItemCount());

        // A refresh starts again from page 1, and paging goes on.
        main.tab3Fragment.onRefresh();
        waitFor(() -> adapter.getItemCount() == 4);
        drag(list, -200);
        waitFor(() -> adapter.getItemCount() == 5 && shown(list).contains("收藏喜欢的专辑"));
    }

    @Test
    public void favouritesShowPicturesAlbumsAndLocalColourings() {
        signIn(newPhone());
        // Favourites the picture with id 3 and the album with id 2. "add" 1 adds and 0 removes, as
        // the removal below uses.
        call("addImg", "imgid", "3", "add", "1");
        call("addAlbum", "albumid", "2", "add", "1");
        ImgModel local = new ImgModel();
        local.localid = 6;
        local.title = "小汽车";
        local.imgbinary = "pic/car.png";
        local.imgrgb = "pic/car_rgb.png";
        // Saves a local colouring with localid 6. The history tab lists it, and clicking it gives
        // a model whose id is 6.
        FinalDb.create(RuntimeEnvironment.getApplication()).save(local);

        MyFavActivity favs = start(MyFavActivity.class);
        waitFor(() -> shown(favs).contains("小花"));
        assertFalse(shown(favs).contains("太阳"));
        click(favs, "小花");
        assertEquals(3, ((ImgModel) started(favs, ColorActivity.class).getSerializableExtra(AppConstants.keyModel)).id);
        // With its only favourite picture removed, a pull to refresh empties the list.
        call("addImg", "imgid", "3", "add", "0");
        // The refresh layout is looked up inside the first pager page, the pictures page, because
        // each page has its own layout.
        drag(((ViewPager) favs.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.swipeRefreshLayout), 400);
        waitFor(() -> !shown(favs).contains("小花"));

        click(favs, "精选");
        waitFor(() -> shown(favs).contains("动物"));
        // Only the favourited album, "动物", is listed; "自然" is not.
        assertFalse(shown(favs).contains("自然"));

        click(favs, "历史");
        waitFor(() -> shown(favs).contains("小汽车"));
        click(favs, "小汽车");
        assertEquals(6, ((ImgModel) started(favs, ColorActivity.class).getSerializableExtra(AppConstants.keyModel)).id);
    }

    @Test
    public void worksShowTheUsersSharedPicturesAndOneOpensTheViewer() throws Exception {
        String phone = signIn(newPhone());
        String token = call("uploadtoken").get("data").getAsString();
        String key = "work_" + phone + ".png";
        HttpURLConnection upload = (HttpURLConnection) new URL(System.getProperty("fillcolor.uploadHost")
                + "?key=" + key + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(Files.readAllBytes(Path.of("stubs/server/data/pic/fish_rgb.png")));
        }
        assertEquals(200, upload.getResponseCode());
        // Registers the uploaded key as a gallery work with source picture 4 and a title.
        call("addGallery", "img", key, "srcid", "4", "title", "我的小鱼");

        MyGarellyActivity works = start(MyGarellyActivity.class);
        waitFor(() -> shown(works).contains("我的小鱼"));
        // The list holds only this user's works, not the shared gallery items.
        assertFalse(shown(works).contains("温暖的小房子"));
        click(works, "我的小鱼");
        Intent viewer = started(works, DragActivity.class);
        assertEquals(ApiUrls.fillHost + key, viewer.getStringExtra(AppConstants.keyImg));
        // The viewer gets fillHost plus the key, and the source id as the string "4".
        assertEquals("4", viewer.getStringExtra(AppConstants.keyId));
    }

    /** A scheme kept as ColorDetailActivity keeps a like: its id in localid; a refresh reads the kept ones again. */
    @Test
    public void coloursListTheLikedSchemesAndOneOpensItsDetailLiked() {
        ColorModel liked = new ColorModel();
        liked.localid = 104;
        liked.name = "夜空";
        liked.colors = "#10002b,#240046,#3c096c,#5a189a,#ffd60a";
        liked.des = "深紫与星光黄";
        FinalDb.create(RuntimeEnvironment.getApplication()).save(liked);

        MyColorActivity colours = start(MyColorActivity.class);
        // No wait is needed here: the kept schemes are read while the activity sets up.
        assertTrue(shown(colours).containsAll(List.of("夜空", "#ffd60a")));
        click(colours, "夜空");
        Intent intent = started(colours, ColorDetailActivity.class);
        ColorDetailActivity detail = Robolectric.buildActivity(ColorDetailActivity.class, intent).setup().get();
        ImageView like = detail.findViewById(R.id.likeImg);
        // Opening a kept scheme shows the liked drawable on the detail screen.
        assertEquals(R.drawable.color_liked, shadowOf(like.getDrawable()).getCreatedFromResId());

        // A scheme kept since the list opened shows after a pull to refresh.
        liked.localid = 101;
        liked.name = "日落";
        // The same object is saved again with a new localid and name. Both schemes must show after
        // onRefresh, so this save adds a second kept scheme.
        FinalDb.create(RuntimeEnvironment.getApplication()).save(liked);
        colours.onRefresh();
        assertTrue(shown(colours).containsAll(List.of("夜空", "日落")));
    }

    @Test
    public void ordersListTheUsersOrders() {
        signIn(newPhone());
        // Creates an order for this user. Its data object's id must appear in the list together
        // with the unpaid status text.
        JsonObject order = call("getOrderId", "des", "季度会员30元", "money", "30.00", "type", "2").getAsJsonObject("data");

        MyOrderActivity orders = start(MyOrderActivity.class);
        waitFor(() -> shown(orders).contains("30.00"));
        assertTrue(shown(orders).containsAll(List.of(order.get("id").getAsString(), "未支付")));
        refreshShowsOneRow(orders);
    }

    @Test
    public void messagesListTheUsersFeedback() {
        signIn(newPhone());
        call("feedback", "des", "希望多一些动物图片");

        MyMsgActivity messages = start(MyMsgActivity.class);
        waitFor(() -> shown(messages).contains("希望多一些动物图片"));
        refreshShowsOneRow(messages);
    }

    /** A pull to refresh puts the first page in place of the rows shown, not after them. */
    private static void refreshShowsOneRow(Activity screen) {
        // Both the orders and the messages screens expose one swipeRefreshLayout and one
        // recyclerView at the activity level.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        drag(refresh, 400);
        // The spinner shows at once and turns off once the answer is in. A count of exactly 1
        // shows the page replaced the rows instead of being appended to them.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** A new user's lists have no rows; the favourite pictures show only their end footer. */
    @Test
    public void aNewUsersListsAreEmpty() {
        signIn(newPhone());
        Activity[] screens = {start(MyGarellyActivity.class), start(MyOrderActivity.class), start(MyMsgActivity.class),
                start(MyColorActivity.class), start(MyFavActivity.class)};
        // The 500 ms floor gives every screen's load time to answer, because only the favourites
        // screen has something to wait for: its end text.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered && shown(screens[4]).contains("没有更多了"));
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Favourites counts 1 for its end footer; the other four screens have no rows. The
            // message names the screen that failed.
            assertEquals(screen.getClass().getSimpleName(), screen == screens[4] ? 1 : 0, list.getAdapter().getItemCount());
        }
    }
}
