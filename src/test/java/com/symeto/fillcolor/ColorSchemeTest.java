/*
 * Checks the colour-scheme detail screen for scheme 102, built in memory so no server lookup is
 * involved. One test reads the colour slots, their backgrounds and the description. The other
 * walks the like button from the login redirect, through the membership offer, to a VIP like. That
 * like stores the scheme in the local FinalDb database, and unliking deletes it. stored() counts
 * the matching rows, so each step can be checked against the database as well as the icon.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeto.fillcolor.activity.ColorDetailActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.ColorModel;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Scheme detail: its colours and description, and liking it locally behind the login and VIP checks. */
public class ColorSchemeTest extends ServerTestBase {

    /** The colours tab's mashup scheme 102, five colours. */
    private static ColorDetailActivity open() {
        // Five colours, so slots 1 to 5 fill and slot 6 is hidden.
        ColorModel scheme = new ColorModel();
        scheme.id = 102;
        scheme.name = "复古";
        scheme.colors = "#264653,#2a9d8f,#e9c46a,#f4a261,#e76f51";
        scheme.des = "复古的暖色搭配";
        Intent intent = new Intent().putExtra(AppConstants.keyModel, scheme);
        return Robolectric.buildActivity(ColorDetailActivity.class, intent).setup().get();
    }

    private static int icon(ColorDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.likeImg)).getDrawable()).getCreatedFromResId();
    }

    private static int stored() {
        // Counts rows in the local FinalDb table whose localid is 102, meaning the scheme is
        // stored when the count is 1.
        return FinalDb.create(RuntimeEnvironment.getApplication()).findAllByWhere(ColorModel.class, "localid = '102'").size();
    }

    @Test
    public void detailShowsTheSchemesColoursAndDescription() {
        ColorDetailActivity detail = open();
        TextView third = detail.findViewById(R.id.color3);
        assertEquals("#e9c46a", third.getText().toString());
        // Each slot shows its hex text and uses the same colour as its background.
        assertEquals(Color.parseColor("#e9c46a"), ((ColorDrawable) third.getBackground()).getColor());
        assertEquals("#e76f51", ((TextView) detail.findViewById(R.id.color5)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.color6).getVisibility());
        assertEquals("复古的暖色搭配", ((TextView) detail.findViewById(R.id.desTv)).getText().toString());
        assertEquals(R.drawable.color_like, icon(detail));
    }

    @Test
    public void likeAsksForLoginThenVipThenKeepsTheSchemeLocallyAndUnlikeRemovesIt() {
        ColorDetailActivity detail = open();
        detail.findViewById(R.id.likeImg).performClick();
        // Signed out, the click goes straight to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        String phone = signIn(newPhone());
        detail.findViewById(R.id.likeImg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> offer = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer);
        assertTrue(offer.toString(), offer.contains("年度会员98元"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the offer stores nothing.
        assertEquals(0, stored());

        vip(phone);
        detail.findViewById(R.id.likeImg).performClick();
        // Liking is a local database write, so the row and the icon are checked at once, with no
        // waiting.
        assertEquals(1, stored());
        assertEquals(R.drawable.color_liked, icon(detail));
        // A newly opened screen takes its liked icon from the stored row.
        assertEquals(R.drawable.color_liked, icon(open()));

        waitFor(() -> true);
        detail.findViewById(R.id.likeImg).performClick();
        // Unliking deletes the row, and both this screen and a new one show the unliked icon.
        assertEquals(0, stored());
        assertEquals(R.drawable.color_like, icon(detail));
        assertEquals(R.drawable.color_like, icon(open()));
    }
}
