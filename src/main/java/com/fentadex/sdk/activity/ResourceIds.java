/*
 * Gives the checkout screen code in this package the layout, view and drawable ids of the app's
 * generated R, grouped by resource kind in nested classes. Each field is copied from R once, when
 * its nested class is first loaded.
 */
package com.fentadex.sdk.activity;

import com.symeto.fillcolor.R;

/**
 * Resource ids of the checkout screen, taken from the app's R.
 */
public class ResourceIds {

    /**
     * The fields are static but not final, so they are not compile-time constants: they cannot be
     * case labels of a switch and are read at run time.
     */
    public static class LayoutRes {
        public static int epay_activity = R.layout.epay_activity;
    }

    public static class IdRes {
        public static int e_subject = R.id.e_subject;
        public static int e_price = R.id.e_price;
        public static int btn_price = R.id.btn_price;
        public static int item_alipay = R.id.item_alipay;
        public static int item_weixin = R.id.item_weixin;
        public static int e_layout = R.id.e_layout;
        public static int go_pay = R.id.go_pay;
        public static int alipay_select = R.id.alipay_select;
        public static int wexin_select = R.id.wexin_select;
        public static int textReduce = R.id.textReduce;
        public static int contract_info = R.id.contract_info;
        public static int reward_item = R.id.reward_item;
        public static int wechat_stop = R.id.wechat_stop;
        public static int alipay_stop = R.id.alipay_stop;
        public static int e_back_bt = R.id.e_back_bt;
        public static int e_webview = R.id.e_webview;
    }

    public static class DrawableRes {
        public static int selected = R.drawable.selected;
        public static int noselect = R.drawable.noselect;
        public static int load_circle = R.drawable.load_circle;
    }
}
