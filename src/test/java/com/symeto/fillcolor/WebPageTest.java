/*
 * Opens WebDetailActivity with url and title extras and checks what its WebView loads, which title
 * the toolbar keeps, and the picture bridge. A baseUrl page gets a signed query appended, starting
 * with t and ending with the token, while a url that already has a query loads unchanged. A title
 * passed in beats the page's own, and without one the page's title is used. served fetches the
 * page straight from the stub server to learn that title.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.JavascriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web page screen: the page it loads, its title, and a page opening a picture. */
public class WebPageTest extends ServerTestBase {

    private static WebDetailActivity open(String url, String title) {
        Intent intent = new Intent().putExtra(AppConstants.keyUrl, url).putExtra(AppConstants.keyTitle, title);
        return Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
    }

    private static WebView web(WebDetailActivity page) {
        return page.findViewById(R.id.webView);
    }

    private static String title(WebDetailActivity page) {
        return String.valueOf(((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
    }

    /** The title of the page the server gives at url. */
    private static String served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Takes the text between the first title tags, where 7 is the length of "<title>"; a
            // page without them makes substring throw.
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    @Test
    public void pageLoadsSignedUnderItsTitleOrElseThePagesOwn() throws Exception {
        signIn(newPhone());
        WebDetailActivity article = open(ApiUrls.baseUrl + "view/3", "对比色的妙用");
        String loaded = shadowOf(web(article)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(ApiUrls.baseUrl + "view/3?t="));
        assertTrue(loaded, loaded.endsWith("&token=" + AppConstants.currentUser.token));
        assertTrue(web(article).getSettings().getJavaScriptEnabled());
        assertEquals("对比色的妙用", served(loaded));
        assertEquals("对比色的妙用", title(article));
        // A later page title is ignored when a title was passed in.
        shadowOf(web(article)).getWebChromeClient().onReceivedTitle(web(article), "其他");
        assertEquals("对比色的妙用", title(article));

        WebDetailActivity untitled = open(ApiUrls.baseUrl + "view/5", null);
        WebView web = web(untitled);
        // Robolectric's WebView only records the url, so the page's title is fetched from the
        // server and handed to the chrome client by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, served(shadowOf(web).getLastLoadedUrl()));
        assertEquals("收藏喜欢的专辑", title(untitled));

        // A URL that carries its query already (the VIP order page) is loaded as given.
        String order = ApiUrls.rjyOrderUrl + "?t=1&v=0&f=0&type=1&s=x";
        assertEquals(order, shadowOf(web(open(order, null))).getLastLoadedUrl());
    }

    @Test
    public void pageOpensAPictureThroughItsScriptBridge() {
        WebDetailActivity page = open(ApiUrls.baseUrl + "view/1", "填色入门：从轮廓开始");
        // The bridge is registered under the name "android"; calling openImage here does what the
        // page's script would.
        JavascriptInterface bridge = (JavascriptInterface) shadowOf(web(page)).getJavascriptInterface("android");
        bridge.openImage(ApiUrls.dataHost + "pic/house_rgb.png");
        // openImage starts DragActivity with the image url under keyImg.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(DragActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiUrls.dataHost + "pic/house_rgb.png", intent.getStringExtra(AppConstants.keyImg));
    }
}
