/*
 * Checks the picture viewer from opening to saving and editing. Each case builds DragActivity
 * through open() with the picture URL and source id that the gallery passes in. Saving is gated in
 * three steps: signed out, signed in, and VIP, and the order of those steps matters because signIn
 * and vip change the user between clicks. A picture the server does not have hides the edit action
 * and makes saving fail.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.DragActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.ImgModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The picture viewer (job 6), opened with the extras the gallery gives it. */
public class DragActivityTest extends ServerTestBase {

    /**
     * Sets the two extras DragActivity reads and runs it through setup(), so its views exist and
     * its loads have started before the test touches it. srcid may be null, as in the
     * missing-picture case.
     */
    private static Activity open(String img, String srcid) {
        Intent intent = new Intent().putExtra(AppConstants.keyImg, img).putExtra(AppConstants.keyId, srcid);
        return Robolectric.buildActivity(DragActivity.class, intent).setup().get();
    }

    @Test
    public void viewSaveAndEdit() throws Exception {
        // The query after the file name stays on the URL. The save step below still writes the
        // file as house_rgb.png, so the name the app keeps is the path part only.
        Activity a = open(ApiUrls.fillHost + "pic/house_rgb.png?v=1/2", "1");
        ImageView photo = a.findViewById(R.id.photoImg);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        // The decoded bitmap is 200 pixels wide, which shows the full picture arrived and not a
        // placeholder.
        assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        View save = a.findViewById(R.id.m_save);
        save.performClick();
        // With nobody signed in, save sends the user to LoginActivity instead of saving.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        String phone = signIn(newPhone());
        save.performClick();
        // Once signed in but not yet VIP, save shows an ActionSheetDialog offer and still writes
        // nothing. The test dismisses the sheet so the next click is not hidden behind it.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof com.flyco.dialog.widget.ActionSheetDialog && offer.isShowing());
        offer.dismiss();

        vip(phone);
        save.performClick();
        waitFor(() -> "保存成功，请用图片管理器查看".equals(ColorActivityTest.snack(a)));
        // The saved copy must match the server's file byte for byte in the app directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/pic/house_rgb.png")),
                Files.readAllBytes(Paths.get(AppConstants.getAppDirPath(), "house_rgb.png")));

        a.findViewById(R.id.m_edit).performClick();
        // A one-slot array lets the lambda keep the intent it polled, because a local variable
        // used in a lambda must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ColorActivity.class.getName(), started[0].getComponent().getClassName());
        // The ColorActivity model takes its id from the srcid extra: "1" becomes id 1.
        assertEquals(1, ((ImgModel) started[0].getSerializableExtra(AppConstants.keyModel)).id);

        // A URL the server does not serve, with no srcid, hides the edit action. Save then reports
        // the net_wrong text in the snackbar instead of writing a file.
        Activity missing = open(ApiUrls.fillHost + "missing.png", null);
        assertEquals(View.GONE, missing.findViewById(R.id.m_edit).getVisibility());
        missing.findViewById(R.id.m_save).performClick();
        waitFor(() -> a.getString(R.string.net_wrong).equals(ColorActivityTest.snack(missing)));
    }
}
