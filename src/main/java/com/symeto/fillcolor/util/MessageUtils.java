/*
 * Shows a message in a long-duration Snackbar anchored to the given view, styled by SnackbarStyler
 * before it is displayed.
 */
package com.symeto.fillcolor.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class MessageUtils {
    public static void showMessage(View view,String msg){
        //显示消息
        int displayLength = Snackbar.LENGTH_LONG;
        Snackbar snackbar = Snackbar.make(view, msg, displayLength);
        SnackbarStyler.styleSnackbar(snackbar).show();
    }
}
