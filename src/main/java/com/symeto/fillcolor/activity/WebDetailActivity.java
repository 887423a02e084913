/*
 * Loads one web page in a WebView that has JavaScript on and a bridge object, under a toolbar
 * titled from the intent or from the page. BaseActivity.onCreate runs initViews, so the views are
 * bound once super.onCreate returns and can be configured right after it. The back key walks the
 * page history before it leaves.
 */
package com.symeto.fillcolor.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symeto.fillcolor.R;
import com.symeto.fillcolor.base.BaseActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.listener.JavascriptInterface;
import com.symeto.fillcolor.util.RequestSigner;

/**
 * Shows the page of the keyUrl extra, titled by keyTitle or else by the page's own title. The page
 * can call window.android.openImage(url) to open a picture.
 */
public class WebDetailActivity extends BaseActivity {
    Toolbar toolbar;
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyUrl extra is required: without it, url.contains below throws a
        // NullPointerException.
        String url = getIntent().getStringExtra(AppConstants.keyUrl);
        final String title = getIntent().getStringExtra(AppConstants.keyTitle);
        if (title != null) {
            // Through the activity: the action bar puts the activity's title on the toolbar after
            // onCreate, over one set on the toolbar itself.
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptInterface(this), "android");
        // Links open in this view instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This is checked on every page load, so once the intent gave a title, the page
                // titles are ignored throughout.
                if (title == null) {
                    toolbar.setTitle(pageTitle);
                }
            }
        });
        // Pages under baseUrl get the signed query; the VIP order URL comes signed already.
        if (!url.contains("?")) {
            // The result of buildSignedUrl is appended to the same URL it was built from.
            url += RequestSigner.buildSignedUrl(url);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first returns through the pages visited in this view, and it closes the activity
        // only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
