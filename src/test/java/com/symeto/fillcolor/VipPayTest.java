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
import android.widget.ListView;
import android.widget.TextView;

import com.fentadex.sdk.activity.EPayActivity;
import com.fentadex.sdk.model.PayModel;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + "-月度会员12元",
                ((TextView) pay.findViewById(R.id.e_subject)).getText().toString());
        assertEquals("12.0", ((TextView) pay.findViewById(R.id.e_price)).getText().toString());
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
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        java.lang.reflect.Field model = EPayActivity.class.getDeclaredField("payModel");
        model.setAccessible(true);
        server.markPaid(((PayModel) model.get(pay)).getPayId());
        pay.onBackPressed();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        MainActivity main = start(MainActivity.class);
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
        AppConstants.defaultType = 1;
        try {
            Intent page = shadowOf(offerAndPick(1)).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra(AppConstants.keyUrl);
            assertTrue(url, url.startsWith(ApiUrls.rjyOrderUrl) && url.contains("&token=" + AppConstants.currentUser.token));
            String html = new String(new URL(new URI(url).toASCIIString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("季度会员30元") && html.contains("订单号") && html.contains("未支付"));
        } finally {
            AppConstants.defaultType = 2;
        }
    }

    /** Shows the VIP offer on a screen, checks it lists every plan, and picks one. */
    private static Activity offerAndPick(int position) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.showVipDialog(host);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = listIn(sheet);
        waitFor(() -> list.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        texts(sheet, shown);
        assertEquals(List.of("成为我们的vip会员，解锁所有功能", "月度会员12元", "季度会员30元", "年度会员98元", "取消"), shown);
        list.performItemClick(list.getChildAt(position), position, position);
        return host;
    }

    /** The checkout the pay SDK starts for the order; pays with the default channel, Alipay. */
    private static EPayActivity checkout(Activity host) {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getSerializableExtra("payModel") instanceof PayModel);
        EPayActivity pay = Robolectric.buildActivity(EPayActivity.class, intent).setup().get();
        pay.findViewById(R.id.go_pay).performClick();
        return pay;
    }

    /** The pay SDK's "did you pay?" question, asked once Alipay answers. */
    private static AlertDialog confirmDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付结果确认", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
