/*
 * Covers the "mine" tab signed out and signed in. When signed out, most rows send the user to
 * login, the colours row still opens, and the update row offers the newer version. When signed in,
 * each row opens its own screen. The avatar row takes a photo or a picked image through crop and
 * upload. openMine waits for the start-up update dialog before opening the tab, so a later dialog
 * can be told apart from it. click() idles the main looper before each tap.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeto.fillcolor.activity.FeedbackActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.MyColorActivity;
import com.symeto.fillcolor.activity.MyFavActivity;
import com.symeto.fillcolor.activity.MyGarellyActivity;
import com.symeto.fillcolor.activity.MyMsgActivity;
import com.symeto.fillcolor.activity.MyOrderActivity;
import com.symeto.fillcolor.activity.UserInfoActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MineFragmentTest extends ServerTestBase {
    /**
     * Set by openMine or by the test itself; every helper reads views through it.
     */
    private MainActivity main;

    /** Starts the app's main screen, lets its update offer come, and opens the mine tab. */
    private void openMine() {
        main = start(MainActivity.class);
        // Without this wait, the start-up update dialog could arrive later and be mistaken for one
        // a test opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        main.findViewById(R.id.tab5).performClick();
    }

    private Intent click(int id) {
        // Running pending main-thread work first makes the tap see the current user state and
        // views. The returned intent is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, int... rows) {
        for (int row : rows) {
            assertEquals(screen.getName(), click(row).getComponent().getClassName());
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private List<String> onScreen(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // A null dialog means the main window.
        texts(dialog == null ? main.getWindow().getDecorView() : dialog.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void signedOutRowsAskForLoginAndUpdateOffersNewVersion() {
        openMine();
        // Signed out, the username is empty and the version row shows AppConstants.versionName.
        assertEquals("", text(R.id.username));
        assertEquals(AppConstants.versionName, text(R.id.version));
        assertOpens(LoginActivity.class, R.id.avatar, R.id.username, R.id.activity, R.id.setting, R.id.myfav,
                R.id.mygarelly, R.id.myorder, R.id.mymsg, R.id.feedback);
        // The colours row opens MyColorActivity even when nobody is signed in.
        assertOpens(MyColorActivity.class, R.id.mycolor);
        Intent about = click(R.id.about);
        assertEquals(WebDetailActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(ApiUrls.aboutUrl, about.getStringExtra(AppConstants.keyUrl));

        // Saves the start-up dialog so the wait below ends only when a new one appears.
        Dialog atStart = ShadowDialog.getLatestDialog();
        click(R.id.update);
        waitFor(() -> ShadowDialog.getLatestDialog() != atStart);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(String.join("|", onScreen(offer)).contains("1.1.0"));
        // The shown texts end with the two buttons, "取消" then "确定".
        assertTrue(String.join("|", onScreen(offer)).endsWith("|取消|确定"));
        ArrayList<View> cancel = new ArrayList<>();
        offer.getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertFalse(offer.isShowing());
    }

    /** The start-up sign-in from the saved login (MyApplication's autoLogin) answers after the main screen is up. */
    @Test
    public void firstTapAfterSavedLoginShowsTheUser() {
        String phone = signIn(newPhone());
        // Clearing currentUser leaves the saved login in place, so main starts as if the app had
        // just launched with a saved login.
        AppConstants.currentUser = null;
        main = start(MainActivity.class);
        waitFor(() -> true);
        // Runs the saved-login sign-in only after main is up; the tab is opened once the user is
        // set.
        Navigator.autoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> AppConstants.currentUser != null);
        main.findViewById(R.id.tab5).performClick();
        // The mine tab shows the user set after main started, on its first display.
        assertEquals(phone, text(R.id.username));
    }

    @Test
    public void signedInShowsUserRowsOpenScreensUpdateIsCurrent() {
        String phone = signIn(newPhone());
        openMine();
        assertEquals(phone, text(R.id.username));
        assertOpens(UserInfoActivity.class, R.id.setting);
        assertOpens(MyFavActivity.class, R.id.myfav);
        assertOpens(MyGarellyActivity.class, R.id.mygarelly);
        assertOpens(MyOrderActivity.class, R.id.myorder);
        assertOpens(MyMsgActivity.class, R.id.mymsg);
        assertOpens(FeedbackActivity.class, R.id.feedback);

        // With sessionTimestamp at 2, the version check answers that the app is current, and that
        // text shows on the main window.
        AppConstants.sessionTimestamp = 2;
        click(R.id.update);
        waitFor(() -> onScreen(null).contains("当前已是最新版本"));
    }

    @Test
    public void changeAvatarUploadsCroppedPictureAndShowsIt() throws Exception {
        signIn(newPhone());
        openMine();
        ShadowActivity shadow = shadowOf(main);
        click(R.id.avatar);
        // Item 1 of the avatar's list dialog takes a photo: an ACTION_IMAGE_CAPTURE request with
        // an output URI.
        pick(1);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // -1 is Activity.RESULT_OK. The photo's URI then becomes the data of the next request, the
        // crop.
        shadow.receiveResult(camera, -1, null);
        assertEquals(photo, shadow.getNextStartedActivityForResult().intent.getData());

        click(R.id.avatar);
        // Item 0 picks from the album. The picked content URI is passed straight to a crop
        // request.
        pick(0);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(album, -1, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output path may not exist yet, so its parent directories are created before the
        // 7×5 PNG is written there.
        out.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(out)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        // Returning OK from the crop uploads the file. The user's head becomes a name starting
        // "head_<id>_", and the avatar shows the 7-pixel-wide bitmap.
        shadow.receiveResult(crop, -1, null);
        String head = "head_" + AppConstants.currentUser.id + "_";
        waitFor(() -> AppConstants.currentUser.head.startsWith(head));
        ImageView avatar = main.findViewById(R.id.avatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 7);
    }

    private static void pick(int item) {
        // Clicks a row of the list in the latest dialog, using item as both position and id.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, item, item);
    }
}
