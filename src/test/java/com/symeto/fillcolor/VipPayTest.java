/*
 * Tests the VIP purchase flow through the app and the pay SDK against the stub server.
 * offerAndPick opens the VIP dialog on a bare host activity, checks its three plans and clicks
 * one. With defaultType 2 that starts the SDK checkout, whose intent order captures and checkout
 * opens and pays on the default channel. confirmDialog waits for the SDK's payment question. The
 * server decides paid or unpaid, and only markPaid changes an order; static settings changed by a
 * test are restored in finally.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.sdk.activity.EPayActivity;
import com.fentadex.sdk.model.PayModel;
import com.fentadex.sdk.util.AppConfig;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class VipPayTest extends ServerTestBase {

    /** payType 2: a plan from the VIP list goes through the pay SDK's checkout; Alipay does not pay, the user says so. */
    @Test
    public void vipListPaysThroughCheckoutAndEndsUnpaid() {
        signIn(newPhone());
        EPayActivity pay = checkout(offerAndPick(0));
        // The subject is the app name followed by the label of the plan at position 0, and the
        // price shows as the float text 12.0.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + "-月度会员12元",
                ((TextView) pay.findViewById(R.id.e_subject)).getText().toString());
        assertEquals("12.0", ((TextView) pay.findViewById(R.id.e_price)).getText().toString());
        // Answering no to the confirmation ends the checkout with the failure toast.
        confirmDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * "Paid" is checked with the checkout server: unpaid keeps the checkout open; once paid (only the
     * test's own call pays), leaving it reports success, and the user is VIP for the plan's year,
     * which 我的 shows after the app's refresh on its second tap.
     */
    @Test
    public void claimedPaymentIsCheckedWithTheServerAndPaidMakesVip() throws Exception {
        signIn(newPhone());
        EPayActivity pay = checkout(offerAndPick(2));
        // Claiming payment makes the SDK ask the server while a progress dialog shows. Because the
        // order is still unpaid, the checkout stays open with no toast.
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // The order's pay id sits only in the private payModel field, read by reflection so the
        // server can mark that order paid.
        java.lang.reflect.Field model = EPayActivity.class.getDeclaredField("payModel");
        model.setAccessible(true);
        server.markPaid(((PayModel) model.get(pay)).getPayId());
        // Leaving now triggers a second check, which finds the order paid.
        pay.onBackPressed();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        MainActivity main = start(MainActivity.class);
        // The first tap shows an empty VIP end date. Only the refresh on the second tap fills it
        // with today plus one year, the yearly plan picked at position 2.
        main.findViewById(R.id.tab5).performClick();
        TextView vipEnd = main.findViewById(R.id.activityVip);
        assertEquals("", vipEnd.getText().toString());
        main.findViewById(R.id.tab5).performClick();
        waitFor(() -> LocalDate.now().plusYears(1).toString().equals(vipEnd.getText().toString()));
        assertTrue(AppConstants.loggedIn);
    }

    /** Any other payType: the plan opens the order page, signed for this user, which records the order unpaid. */
    @Test
    public void otherPayTypeOpensTheOrderPage() throws Exception {
        signIn(newPhone());
        // Any defaultType other than 2 sends the plan to the order page instead of the SDK. It is
        // static, so finally sets it back to 2 for later tests.
        AppConstants.defaultType = 1;
        try {
            Intent page = shadowOf(offerAndPick(1)).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra(AppConstants.keyUrl);
            assertTrue(url, url.startsWith(ApiUrls.rjyOrderUrl) && url.contains("&token=" + AppConstants.currentUser.token));
            // toASCIIString percent-encodes any non-ASCII characters before URL opens the page.
            // The page is fetched straight from the stub server to see the order it recorded.
            String html = new String(new URL(new URI(url).toASCIIString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("季度会员30元") && html.contains("订单号") && html.contains("未支付"));
        } finally {
            AppConstants.defaultType = 2;
        }
    }

    /**
     * The checkout's own controls: with both channels enabled either can be picked, Alipay first;
     * the page's back button asks the server before the page closes, as the back key does.
     */
    @Test
    public void checkoutChannelsAndBackButton() {
        signIn(newPhone());
        Intent intent = order(offerAndPick(0));
        // The channel setting is set only around setup and cleared right after, so no later test
        // sees both channels.
        AppConfig.enabledChannels = "1,2";
        EPayActivity pay;
        try {
            pay = Robolectric.buildActivity(EPayActivity.class, intent).setup().get();
        } finally {
            AppConfig.enabledChannels = null;
        }
        // With both channels on, the first is selected by default and the other starts unselected;
        // clicking its row swaps the icons.
        assertEquals(R.drawable.noselect, icon(pay, R.id.wexin_select));
        pay.findViewById(R.id.item_weixin).performClick();
        assertEquals(R.drawable.selected, icon(pay, R.id.wexin_select));
        assertEquals(R.drawable.noselect, icon(pay, R.id.alipay_select));

        // The back button does not close the page at once. It shows progress while asking the
        // server, then finishes with the failure toast because the order is unpaid.
        pay.findViewById(R.id.e_back_bt).performClick();
        assertFalse(pay.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** Without an order the checkout closes; a page whose certificate fails is stopped, never let through. */
    @Test
    public void checkoutRefusesMissingOrderAndBadCertificate() {
        // An intent with no extras finishes during setup with the incomplete-parameters toast.
        EPayActivity empty = Robolectric.buildActivity(EPayActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("支付参数校校验失败:参数不完整", ShadowToast.getTextOfLatestToast());

        signIn(newPhone());
        EPayActivity pay = Robolectric.buildActivity(EPayActivity.class, order(offerAndPick(0))).setup().get();
        WebView web = pay.findViewById(R.id.e_webview);
        List<String> answers = new ArrayList<>();
        // A stub handler records which answer the page client gives; the SslError argument is
        // null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("证书无效，连接不安全，已停止加载", shadowOf(warning).getMessage().toString());
        // The warning offers no way to continue: its positive button is hidden, and the negative
        // button leads to cancel.
        assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("cancel"), answers);
    }

    private static int icon(Activity screen, int id) {
        // Compares icons by the resource id their drawable was created from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Shows the VIP offer on a screen, checks it lists every plan, and picks one. */
    private static Activity offerAndPick(int position) {
        // A plain Activity is enough as host; whatever it starts is read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.showVipDialog(host);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = listIn(sheet);
        // The plan rows may arrive later, so the test waits for three children before reading the
        // sheet's texts.
        waitFor(() -> list.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        texts(sheet, shown);
        assertEquals(List.of("成为我们的vip会员，解锁所有功能", "月度会员12元", "季度会员30元", "年度会员98元", "取消"), shown);
        // Passes position as both the item position and its id.
        list.performItemClick(list.getChildAt(position), position, position);
        return host;
    }

    /** The checkout the pay SDK starts for the order. */
    private static Intent order(Activity host) {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getSerializableExtra("payModel") instanceof PayModel);
        return intent;
    }

    /** The checkout, paying with the default channel, Alipay. */
    private static EPayActivity checkout(Activity host) {
        EPayActivity pay = Robolectric.buildActivity(EPayActivity.class, order(host)).setup().get();
        // go_pay starts payment on whichever channel is selected.
        pay.findViewById(R.id.go_pay).performClick();
        return pay;
    }

    /** The pay SDK's "did you pay?" question, asked once Alipay answers. */
    private static AlertDialog confirmDialog() {
        // ProgressDialog is itself an AlertDialog, so it is excluded by name, and the dialog must
        // also be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付结果确认", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
