/*
 * Bridge object exposed to WebView JavaScript that opens DragActivity with an image path passed
 * from page script.
 */
package com.symeto.fillcolor.listener;

import android.content.Context;
import android.content.Intent;

import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.config.AppConstants;

public class JavascriptInterface {
    public Context context;

    public JavascriptInterface(Context c) {
        this.context = c;
    }

    /**
     * The annotation is what lets page JavaScript call this method on API 17 and later, and the
     * call runs on a WebView background thread, not the UI thread.
     */
    @android.webkit.JavascriptInterface
    public void openImage(String imgPath) {
        System.out.println(imgPath);
        Intent intent = new Intent();
        // The path travels under AppConstants.keyImg, so the receiving screen must read the same
        // key.
        intent.putExtra(AppConstants.keyImg,imgPath);
        intent.setClass(context, DragActivity.class);
        context.startActivity(intent);
    }

}
