/*
 * Runs a checkout screen: it validates the PayModel passed in the intent, shows the goods name and
 * price, lets the user pick Alipay or WeChat, and posts a create-order request for that channel.
 * Network callbacks reach two Handlers as Messages whose arg1 carries a result code.
 * createOrderHandler either starts the Alipay branch on a background thread or passes the returned
 * info to the pay.jsp page in the WebView. queryHandler turns a status query into reportPaySuccess
 * or reportPayFailure. The back key, the back button and the confirm dialog all lead to
 * queryPayResult, and payModel, payType, wxLaunched and confirmedPaid are shared across these
 * callbacks.
 */
package com.fentadex.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentadex.sdk.PaySdk;
import com.fentadex.sdk.callback.PayCallback;
import com.fentadex.sdk.dialog.ConfirmDialog;
import com.fentadex.sdk.dialog.LoadingDialog;
import com.fentadex.sdk.enums.PayChannel;
import com.fentadex.sdk.enums.PayResultCode;
import com.fentadex.sdk.model.AlipayResult;
import com.fentadex.sdk.model.PayModel;
import com.fentadex.sdk.util.AppConfig;
import com.fentadex.sdk.util.HttpClient;
import com.fentadex.sdk.util.PackageUtil;
import com.fentadex.sdk.util.RequestBodyBuilder;
import com.fentadex.sdk.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EPayActivity extends Activity implements View.OnClickListener {
    private TextView subjectText, priceText, buttonPrice, reduceText, alipayStop, wechatStop, contractInfo;
    private LinearLayout alipayItem, weixinItem, goPayLayout;
    @Deprecated
    private LinearLayout legacyLayout;
    private boolean wxLaunched = false;
    /**
     * Currently selected channel; it stays null when no channel is enabled, and the pay button
     * then refuses to create an order.
     */
    private PayChannel payType = null;
    private ImageView alipaySelect, weixinSelect, rewardItem;
    private WebView webView;
    private PayModel payModel;
    private LoadingDialog loading = new LoadingDialog();
    /**
     * The user's answer in the confirm dialog; queryHandler reads it to decide whether a "not
     * paid" query result should be reported as a failure.
     */
    boolean confirmedPaid = false;

    /**
     * Fills the header from payModel; the amount is in cents, so 1999 is shown as "19.99" and 100
     * as "1.0".
     */
    private void showOrderInfo() {
        String goodsName = null;
        if (TextUtil.isEmpty("")) {
            goodsName = payModel.getShopName() + "-" + payModel.getGoodsName();
        } else {
            goodsName = payModel.getShopName() + "-" + ":" + payModel.getGoodsName();
        }

        subjectText.setText(goodsName);
        priceText.setText("" + payModel.getAmount() / 100.0);
        buttonPrice.setText("" + payModel.getAmount() / 100.0);
        reduceText.setText("优惠1.2元");
        // The discount label always carries the same text; only its visibility depends on the
        // config.
        reduceText.setVisibility(AppConfig.isDiscountShown() ? View.VISIBLE : View.GONE);
        if (TextUtil.isNotEmpty(AppConfig.contractText)) {
            contractInfo.setText(AppConfig.contractText);
        }
    }

    //create order
    private void createOrder(final PayChannel payChannel) {
        try {
            payModel.setPayType(payChannel.getCode());
            Map<String, String> body = RequestBodyBuilder.buildCreateOrderBody(payModel, payChannel);
            HttpClient.post("https://checkout-service.example/api/v1/pay/pre", body, new PayCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Every outcome is posted to createOrderHandler so the UI work runs on the
                    // thread that owns the handler, whichever thread calls back; what carries the
                    // channel, and arg1 is 1 for success, 0 for a message-bearing error and -1 for
                    // a generic failure.
                    Message message = createOrderHandler.obtainMessage();
                    message.what = payChannel.getCode();
                    message.arg1 = 1;
                    message.obj = response;
                    createOrderHandler.sendMessage(message);
                }

                @Override
                public void onException(Exception e, boolean hasMessage) {
                    Message message = createOrderHandler.obtainMessage();
                    if (hasMessage) {
                        message.arg1 = 0;
                        // With arg1 0 the handler shows this string as a toast, so obj must be
                        // text here and not a JSONObject.
                        message.obj = e.getMessage();
                    } else {
                        message.arg1 = -1;
                        message.obj = new JSONObject();
                    }
                    message.what = payChannel.getCode();
                    createOrderHandler.sendMessage(message);
                }

                @Override
                public void onException(Exception e) {
                    Message message = createOrderHandler.obtainMessage();
                    message.what = payChannel.getCode();
                    message.arg1 = -1;
                    message.obj = new JSONObject();
                    createOrderHandler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity and
     * handleMessage runs there.
     */
    public Handler createOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog shown by onClick is dismissed first, so every exit path below,
            // including errors, clears it.
            loading.dismiss();
            final int what, resultFlag;
            what = msg.what;
            resultFlag = msg.arg1;
            if (resultFlag == 0) {
                showToast(msg.obj.toString());
                return;
            }
            if (resultFlag == -1) {
                showToast("订单创建失败！");
                return;
            }
            JSONObject resultData = (JSONObject) msg.obj;
            try {
                // Any missing "data", "payId" or "info" key throws into the catch below, which
                // logs the response and shows the failure toast; payId is stored before info is
                // checked, so an empty info still leaves a payId for later queries.
                Long payId = resultData.getJSONObject("data").getLong("payId");
                payModel.setPayId(payId);
                final String info = resultData.getJSONObject("data").getString("info");
                if (TextUtil.isEmpty(info)) {
                    showToast("订单创建失败！");
                    return;
                }
                if (what == PayChannel.ALIPAY.getCode()) {
                    // The Alipay branch blocks, so it runs on a new thread and reports back
                    // through queryHandler with arg1 -2, which queryHandler handles before every
                    // other code.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            com.alipay.sdk.app.b_2 alipayTask = new com.alipay.sdk.app.b_2(EPayActivity.this);
                            Map<String, String> result = alipayTask.b(info, true);
                            Message msg = new Message();
                            msg.what = PayChannel.ALIPAY.getCode();
                            msg.obj = result;
                            msg.arg1 = -2;
                            queryHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (what == PayChannel.WX.getCode()) {
                    String url = webView.getUrl();
                    url = url.replace("http://", "").replace("https://", "").replace("www.", "");
                    if (url.startsWith("checkout-mirror.example/pay/wx/") || url.startsWith("checkout-service.example/pay/wx/")) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", AppConfig.getBaseUrl());
                        // If the WebView is still on a WeChat pay page, pay.jsp is requested again
                        // before the script call below.
                        webView.loadUrl(AppConfig.getBaseUrl() + "/pay.jsp", headers);
                    }
                    // Calls window.loadUrl defined by the loaded page, passing info as an escaped
                    // JavaScript string literal.
                    webView.loadUrl("javascript:window.loadUrl(" + toJsStringLiteral(info) + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("response info:", resultData.toString());
                showToast("订单创建失败！");
            }
        }
    };

    //query
    private Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loading.dismiss();
            final int what, resultFlag;
            what = msg.what;
            resultFlag = msg.arg1;
            // Arg1 -2 is only sent by the Alipay thread; only the status "9000" goes on to a
            // server query, and any other status or parse error asks the user to confirm instead.
            if (what == PayChannel.ALIPAY.getCode() && resultFlag == -2) {
                try {
                    Map<String, String> alipayResult = (Map<String, String>) msg.obj;
                    AlipayResult aliPayResult = new AlipayResult(alipayResult);
                    String resultStatus = aliPayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryPayResult("query again");
                    } else {
                        showPaymentConfirm("支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPaymentConfirm("支付失败");
                }
                return;
            }
            // Arg1 3 means the server reported the order paid.
            if (resultFlag == 3) {
                reportPaySuccess();
                return;
            }
            // Arg1 4 means not paid or no order: if the user said they paid and an order exists
            // (what is not -1), the result is dropped without a report, while what -1 from a
            // missing payId always reports failure.
            if (resultFlag == 4) {
                if (confirmedPaid && what != -1) {
                    return;
                }
                reportPayFailure();
                return;
            }
            // Reached for arg1 -1, which queryPayResult sends when the request or its setup fails.
            showToast("系统错误，请稍后再试");
        }
    };

    /**
     * With no channel list configured, both items are clickable and Alipay becomes the default
     * without its selected icon being set. Otherwise Alipay wins when enabled, WeChat is chosen
     * only if Alipay is off, and a disabled channel gets no click listener and shows its stop
     * label.
     */
    private void initPayType() {
        if (TextUtil.isEmpty(AppConfig.enabledChannels)) {
            weixinItem.setOnClickListener(this);
            alipayItem.setOnClickListener(this);
            payType = PayChannel.ALIPAY;//default
            return;
        }
        if (AppConfig.isChannelEnabled(PayChannel.ALIPAY)) {
            alipayItem.setOnClickListener(this);
            alipaySelect.setImageResource(ResourceIds.DrawableRes.selected);
            payType = PayChannel.ALIPAY;
        } else {
            alipayStop.setVisibility(View.VISIBLE);
            alipaySelect.setVisibility(View.GONE);
        }
        if (AppConfig.isChannelEnabled(PayChannel.WX)) {
            weixinItem.setOnClickListener(this);
            if (payType == null) {
                weixinSelect.setImageResource(ResourceIds.DrawableRes.selected);
                payType = PayChannel.WX;
            }
        } else {
            wechatStop.setVisibility(View.VISIBLE);
            weixinSelect.setVisibility(View.GONE);
        }
    }

    private void showToast(String message) {
        Toast.makeText(EPayActivity.this, message, Toast.LENGTH_LONG).show();
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Must run before initPayType and showOrderInfo, which use these fields.
     */
    private void bindViews() {
        subjectText = findViewById(ResourceIds.IdRes.e_subject);
        priceText = findViewById(ResourceIds.IdRes.e_price);
        buttonPrice = findViewById(ResourceIds.IdRes.btn_price);
        alipayItem = findViewById(ResourceIds.IdRes.item_alipay);
        weixinItem = findViewById(ResourceIds.IdRes.item_weixin);
        legacyLayout = findViewById(ResourceIds.IdRes.e_layout);
        goPayLayout = findViewById(ResourceIds.IdRes.go_pay);
        alipaySelect = findViewById(ResourceIds.IdRes.alipay_select);
        weixinSelect = findViewById(ResourceIds.IdRes.wexin_select);
        reduceText = findViewById(ResourceIds.IdRes.textReduce);
        contractInfo = findViewById(ResourceIds.IdRes.contract_info);
        rewardItem = findViewById(ResourceIds.IdRes.reward_item);
        wechatStop = findViewById(ResourceIds.IdRes.wechat_stop);
        alipayStop = findViewById(ResourceIds.IdRes.alipay_stop);
        // The back button and the pay button share onClick, which tells them apart by view id.
        findViewById(ResourceIds.IdRes.e_back_bt).setOnClickListener(this);
        goPayLayout.setOnClickListener(this);
    }

    private void reportPaySuccess() {
        PaySdk.getInstance(this).getResultHandler().launchPay(this,
                payModel.getPayId(),
                payModel.getOrderNo(),
                payModel.getOrderDesc(),
                PayResultCode.SUCCESS_CODE,
                payModel.getExtra(),
                payModel.getAmount());
    }

    private void reportPayFailure() {
        // Uses the stored payId when it is above 1, otherwise the fixed value 888, so the result
        // handler always gets a number even if no order was created.
        long payId = payModel.getPayId() != null && payModel.getPayId() > 1 ? payModel.getPayId() : 888;
        PaySdk.getInstance(this).getResultHandler().launchPay(this,
                payId,
                payModel.getOrderNo(),
                payModel.getOrderDesc(),
                PayResultCode.FAIL_CODE,
                payModel.getExtra(),
                payModel.getAmount());
    }

    /**
     * Both buttons start the same status query and differ only in confirmedPaid; the string
     * argument is only passed on, since queryPayResult builds its request from payModel.
     */
    private void showPaymentConfirm(final String tradeNo) {
        ConfirmDialog.show("支付结果确认",
                "请确认，是否支付完成？",
                "未支付", "支付完成",
                false, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks that the user claims payment, so a "not paid" result from the
                        // query is dropped instead of reported as a failure.
                        confirmedPaid = true;
                        loading.show(EPayActivity.this, "请稍等...");
                        queryPayResult(tradeNo);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmedPaid = false;
                        loading.show(EPayActivity.this, "请稍等...");
                        queryPayResult(tradeNo);
                    }
                }, EPayActivity.this);
    }

    //query stat
    public void queryPayResult(String tradeNo) {
        // One Message is taken up front and filled by whichever callback runs; paths that don't
        // set what leave it at obtainMessage's value, which is 0.
        final Message queryMsg = queryHandler.obtainMessage();
        try {
            // Without a positive payId no order exists, so no request is sent and queryHandler
            // gets arg1 4 with what -1, which always reports failure.
            if (payModel.getPayId() == null || payModel.getPayId() < 1) {
                queryMsg.arg1 = 4;
                queryMsg.what = -1;
                queryHandler.sendMessage(queryMsg);
                return;
            }
            Map<String, String> body = RequestBodyBuilder.buildQueryBody(payModel);
            HttpClient.post("https://checkout-service.example/api/v1/pay/query", body, new PayCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    boolean flag = false;
                    try {
                        // A missing or non-boolean "data" leaves flag false, which is treated as
                        // not paid.
                        flag = response.getBoolean("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (flag) {
                        queryMsg.arg1 = 3;
                    } else {
                        // Sets what to the channel code so queryHandler sees an existing order, or
                        // -1 when no channel is selected.
                        queryMsg.what = payType == null ? -1 : payType.getCode();
                        queryMsg.arg1 = 4;
                    }
                    queryHandler.sendMessage(queryMsg);
                }

                @Override
                public void onException(Exception e, boolean hasMessage) {
                    // An error that carries a message counts as not paid (arg1 4), while other
                    // errors send arg1 -1 and only show the system error toast.
                    queryMsg.arg1 = 4;
                    queryHandler.sendMessage(queryMsg);
                }

                @Override
                public void onException(Exception e) {
                    queryMsg.arg1 = -1;
                    queryHandler.sendMessage(queryMsg);
                }
            });
        } catch (Exception e) {
            queryMsg.arg1 = -1;
            queryHandler.sendMessage(queryMsg);
        }

    }

    /**
     * Does not call super, so back does not close the screen directly; it runs a status query with
     * confirmedPaid cleared, leading to a success or failure report.
     */
    @Override
    public void onBackPressed() {
        confirmedPaid = false;
        loading.show(EPayActivity.this, "请稍等...");
        queryPayResult("onBackPressed");
    }

    @Override
    public void onClick(View view) {
        // Selecting a channel only changes payType, the icons and the price text; no order is
        // created until the pay button is pressed.
        if (view.getId() == ResourceIds.IdRes.item_alipay) {
            payType = PayChannel.ALIPAY;
            alipaySelect.setImageResource(ResourceIds.DrawableRes.selected);
            weixinSelect.setImageResource(ResourceIds.DrawableRes.noselect);
            priceText.setText("" + payModel.getAmount() / 100.0);
            buttonPrice.setText("" + payModel.getAmount() / 100.0);
            return;
        }
        if (view.getId() == ResourceIds.IdRes.item_weixin) {
            payType = PayChannel.WX;
            alipaySelect.setImageResource(ResourceIds.DrawableRes.noselect);
            weixinSelect.setImageResource(ResourceIds.DrawableRes.selected);
            priceText.setText("" + payModel.getAmount() / 100.0);
            buttonPrice.setText("" + payModel.getAmount() / 100.0);
            return;
        }
        // The back button behaves exactly like onBackPressed.
        if (view.getId() == ResourceIds.IdRes.e_back_bt) {
            confirmedPaid = false;
            loading.show(EPayActivity.this, "请稍等...");
            queryPayResult("onBackPressed");
            return;
        }
        if (view.getId() != ResourceIds.IdRes.go_pay) return;
        if (payType == null) {
            showToast("请先选择支付方式");
            return;
        }
        PayChannel payChannel = null;
        // Both channels show the loading dialog that createOrderHandler dismisses once the
        // create-order request answers.
        switch (payType) {
            case ALIPAY:
                loading.show(EPayActivity.this, "请稍等...");
                payChannel = PayChannel.ALIPAY;
                break;
            case WX:
                loading.show(EPayActivity.this, "请稍等...");
                payChannel = PayChannel.WX;
                break;
            default:
                showToast("系统出错了~~");
                return;
        }
        createOrder(payChannel);

    }

    private void initWebView() {
        webView = findViewById(ResourceIds.IdRes.e_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled because createOrderHandler calls window.loadUrl in the loaded
        // page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String checkoutUrl) {
                // Every non-WeChat URL is loaded again in this WebView with the Referer header and
                // returns true, so navigation stays inside the activity.
                if (!checkoutUrl.startsWith("weixin://wap/pay?")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", AppConfig.getBaseUrl());
                    view.loadUrl(checkoutUrl, headers);
                    return true;
                }
                // Weixin links open through an ACTION_VIEW intent only if the package
                // com.tencent.mm is installed; otherwise a toast is shown and nothing opens.
                if (!PackageUtil.isAppInstalled(EPayActivity.this, "com.tencent.mm")) {
                    Toast.makeText(EPayActivity.this, "您未安装微信", Toast.LENGTH_LONG).show();
                    return true;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(checkoutUrl));
                startActivity(intent);
                // Set after startActivity so that returning to this activity triggers the confirm
                // dialog in onResume.
                wxLaunched = true;
                return true;
            }

            // 微信网络支付使用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Same normalisation as in createOrderHandler; when a page load ends on a WeChat
                // pay page, pay.jsp is loaded again with the Referer header.
                url = url.replace("http://", "").replace("https://", "").replace("www.", "");
                if (url.startsWith("checkout-mirror.example/pay/wx/") || url.startsWith("checkout-service.example/pay/wx/")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", AppConfig.getBaseUrl());
                    view.loadUrl(AppConfig.getBaseUrl() + "/pay.jsp", headers);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(EPayActivity.this);
                builder.setMessage("证书无效，连接不安全，已停止加载");
                builder.setCancelable(false);
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        };
        webView.setWebViewClient(webViewClient);//set webviewclient
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", AppConfig.getBaseUrl());
        // The initial pay.jsp load provides the page that later receives the order info for
        // WeChat.
        webView.loadUrl(AppConfig.getBaseUrl() + "/pay.jsp", headers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.epay_activity);
        payModel = (PayModel) getIntent().getSerializableExtra("payModel");
        // A missing model, a null amount or an amount below one cent closes the screen before any
        // views are bound.
        if (payModel == null || payModel.getAmount() == null || payModel.getAmount().intValue() < 1) {
            Toast.makeText(EPayActivity.this, "支付参数校校验失败:参数不完整", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The order matters: views first, then channel setup and order info, which use them, and
        // the WebView last; any exception is only printed, so a failed step leaves the rest
        // undone.
        try {
            bindViews();
            initPayType();
            showOrderInfo();
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so the confirm prompt appears once per
        // WeChat launch.
        if (wxLaunched) {
            wxLaunched = false;
            showPaymentConfirm("未支付");
        }
    }

}
