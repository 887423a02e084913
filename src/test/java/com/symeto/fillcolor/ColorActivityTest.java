/*
 * Colours picture 1, a 200-pixel-wide house, and picture 7 through ColorActivity. It taps screen
 * points that map to chosen picture pixels and reads the canvas bitmap back. Pictures open the way
 * the app opens them, via Navigator.openColor on a throwaway host, and nothing is tapped until the
 * bitmap has loaded and the view has been laid out. Later tests cover the menu actions: the login
 * and VIP gates, saving a gallery file, saving and deleting a local .bat file, liking, sharing,
 * and a liked scheme feeding the colour bar.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.ColorDetailActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.activity.MyGarellyActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.ColorModel;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.view.ColorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Colouring (job 10) and its actions (job 11) on picture 1, the house of stubs/server/data/pic. */
public class ColorActivityTest extends ServerTestBase {
    /**
     * Opaque ARGB colours: BLUE is what cf1 shows on a fresh picture, RED the first colour of the
     * first mashup scheme.
     */
    private static final int BLUE = 0xff4cb4e7;
    private static final int RED = 0xffe63946;
    /**
     * Picture pixel coordinates {x, y}; the wall, door and roof are separate fill regions of
     * picture 1.
     */
    private static final int[] WALL = {100, 100};
    private static final int[] DOOR = {100, 150};
    private static final int[] ROOF = {100, 70};

    /** Opens the picture as the app does (Navigator.openColor) and waits for it. */
    private static ColorActivity open(int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Prefixing "" turns the int into the string id openColor takes.
        Navigator.openColor(host, "" + id);
        Intent[] intent = new Intent[1];
        // Other intents the host starts first are popped and skipped until one targets
        // ColorActivity.
        waitFor(() -> (intent[0] = shadowOf(host).getNextStartedActivity()) != null
                && intent[0].getComponent().getClassName().equals(ColorActivity.class.getName()));
        ColorActivity activity = Robolectric.buildActivity(ColorActivity.class, intent[0]).setup().get();
        // A 200-wide bitmap means the picture has loaded; a positive view width means layout has
        // run, which tap needs for its scale.
        waitFor(() -> canvas(activity).getBitmap().getWidth() == 200 && canvas(activity).getWidth() > 0);
        return activity;
    }

    /** The canvas ColorActivity adds last to its container. */
    private static ColorView canvas(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.cantainer);
        // The canvas is the last child of the container.
        return (ColorView) container.getChildAt(container.getChildCount() - 1);
    }

    /** Taps the canvas where picture pixel p is shown (centred, scaled to fit). */
    private static void tap(Activity activity, int[] p) {
        ColorView view = canvas(activity);
        // The picture is treated as 200 by 200 and scaled to the view's shorter side; in a 400 by
        // 600 view scale is 2, so pixel {100, 100} is tapped at (200 + 0.5 * 2, 300 + 0.5 * 2) =
        // (201, 301). The 0.5 aims at the pixel's centre.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 200f;
        // Only an ACTION_UP is sent, with no DOWN before it, so the fill happens on the up event
        // alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                view.getWidth() / 2f + (p[0] + 0.5f - 100) * scale, view.getHeight() / 2f + (p[1] + 0.5f - 100) * scale, 0));
    }

    private static int pixel(Activity activity, int[] p) {
        return canvas(activity).getBitmap().getPixel(p[0], p[1]);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        // An always-true condition, used only for the wait itself, so work the click posted runs
        // before the caller's next step.
        waitFor(() -> true);
    }

    /** The colour slot in the bar: the scheme rows above hold views with the same ids. */
    private static TextView swatch(Activity activity, int frame) {
        // Child 0 of the frame is the text view carrying the hex colour.
        return (TextView) ((ViewGroup) activity.findViewById(frame)).getChildAt(0);
    }

    static String snack(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void colouring() {
        ColorActivity a = open(1);
        assertEquals(Color.WHITE, pixel(a, WALL));
        assertEquals("#4cb4e7", swatch(a, R.id.cf1).getText().toString());
        // The default bar has fewer colours than slots, so cf6 is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.cf6).getVisibility());
        tap(a, WALL);
        assertEquals(BLUE, pixel(a, WALL));
        // The fill spreads through the whole wall region, reaching {45, 175}, but stops at the
        // door and leaves the corner outside the house white.
        assertEquals(BLUE, pixel(a, new int[]{45, 175}));
        assertEquals(Color.WHITE, pixel(a, DOOR));
        assertEquals(Color.WHITE, pixel(a, new int[]{5, 5}));

        shadowOf(a).clickMenuItem(R.id.m_color);
        View panel = a.findViewById(R.id.mashup);
        assertEquals(View.VISIBLE, panel.getVisibility());
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            texts(a.findViewById(R.id.recyclerView), texts);
            // Polls until the scheme names have loaded into the list.
            return texts.contains("撞色") && texts.contains("夜空");
        });
        click(a, R.id.m_tab1);
        // The second tab hides the online list behind its swipe layout and shows the other list.
        assertEquals(View.GONE, a.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView1).getVisibility());
        click(a, R.id.m_tab0);
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.recyclerView)).getChildAt(0);
        // Tapping the first scheme row closes the panel and loads that scheme into the bar, so cf1
        // becomes #e63946.
        rows.getChildAt(0).performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("#e63946", swatch(a, R.id.cf1).getText().toString());
        tap(a, DOOR);
        assertEquals(RED, pixel(a, DOOR));
        click(swatch(a, R.id.cf4));
        // Choosing slot cf4 moves the check mark there from cf1, and the next fill uses cf4's
        // colour.
        assertEquals(View.VISIBLE, a.findViewById(R.id.colorCheck4).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.colorCheck1).getVisibility());
        tap(a, DOOR);
        assertEquals(0xff457b9d, pixel(a, DOOR));

        click(a, R.id.m_pick);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup grid = picker.findViewById(android.R.id.custom);
        // Child 4 of row 2 in the picker's grid; any swatch would serve, since its background
        // colour is read back as the expected fill.
        View swatch = ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(2)).getChildAt(4);
        swatch.performClick();
        int picked = ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor();
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        tap(a, ROOF);
        assertEquals(picked, pixel(a, ROOF));

        // Slot cf0 paints white here, so filling the wall with it shows as white.
        click(swatch(a, R.id.cf0));
        tap(a, WALL);
        assertEquals(Color.WHITE, pixel(a, WALL));
        shadowOf(a).clickMenuItem(R.id.m_back);
        // m_back undoes one step, bringing back the wall's earlier blue; m_clear then returns
        // every region to white.
        assertEquals(BLUE, pixel(a, WALL));
        shadowOf(a).clickMenuItem(R.id.m_clear);
        assertEquals(Color.WHITE, pixel(a, WALL));
        assertEquals(Color.WHITE, pixel(a, DOOR));
        assertEquals(Color.WHITE, pixel(a, ROOF));
    }

    @Test
    public void actionsNeedSignInAndVip() {
        ColorActivity a = open(1);
        // Signed out, each of the four actions sends the user to login instead of acting.
        for (int id : new int[]{R.id.m_save, R.id.m_fav, R.id.m_save_local, R.id.m_share}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        String phone = signIn(newPhone());
        // Signed in without VIP, save, favourite and save-local show the membership sheet; share
        // is left out and is tested signed in without VIP below.
        for (int id : new int[]{R.id.m_save, R.id.m_fav, R.id.m_save_local}) {
            click(a, id);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof com.flyco.dialog.widget.ActionSheetDialog && offer.isShowing());
            offer.dismiss();
        }

        vip(phone);
        tap(a, WALL);
        // Lists the app directory before saving so the new file can be found by name difference.
        List<String> before = Arrays.asList(new File(AppConstants.getAppDirPath()).list());
        click(a, R.id.m_save);
        assertEquals("保存成功，请用图片管理器查看", snack(a));
        File[] saved = new File(AppConstants.getAppDirPath()).listFiles((d, n) -> !before.contains(n));
        assertEquals(1, saved.length);
        // The saved file is named gallery_ followed by digits and .png, and its wall pixel keeps
        // the blue fill.
        assertTrue(saved[0].getName().matches("gallery_\\d+\\.png"));
        assertEquals(BLUE, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(100, 100));
    }

    /** Picture 7, the heart: (100,100) and (100,140) lie inside it, (5,5) outside. */
    @Test
    public void saveLocallyThenDelete() {
        vip(signIn(newPhone()));
        ColorActivity a = open(7);
        // The local save for picture 7 is a file named after the picture id in the bat directory.
        File bat = new File(AppConstants.getBatDirPath() + "/7.bat");
        tap(a, WALL);
        click(a, R.id.m_save_local);
        assertEquals("保存成功", snack(a));
        // The delete button only shows while a local save exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_delete).getVisibility());
        assertTrue(bat.isFile());
        click(a, R.id.m_delete);
        assertEquals(View.GONE, a.findViewById(R.id.m_delete).getVisibility());
        assertFalse(bat.exists());

        ColorActivity b = open(7);
        assertEquals(View.GONE, b.findViewById(R.id.m_delete).getVisibility());
        // After deletion a reopened picture starts blank.
        assertEquals(Color.WHITE, pixel(b, WALL));
        tap(b, WALL);
        click(b, R.id.m_save_local);

        ColorActivity c = open(7);
        assertEquals(View.VISIBLE, c.findViewById(R.id.m_delete).getVisibility());
        // This screen restored the fill b saved: {100, 140} lies in the heart's region.
        assertEquals(BLUE, pixel(c, new int[]{100, 140}));
        click(swatch(c, R.id.cf2));
        tap(c, WALL);
        // Refilling with cf2 recolours the whole restored region, while the outside stays white.
        assertEquals(0xffffc09f, pixel(c, new int[]{100, 140}));
        assertEquals(Color.WHITE, pixel(c, new int[]{5, 5}));
        click(c, R.id.m_delete);
        assertFalse(bat.exists());
        // Deleting from the restored screen removes the file, so a fresh open hides the delete
        // button again.
        assertEquals(View.GONE, open(7).findViewById(R.id.m_delete).getVisibility());
    }

    @Test
    public void favourite() throws Exception {
        vip(signIn(newPhone()));
        ColorActivity a = open(1);
        ImageView like = a.findViewById(R.id.m_fav);
        // Settling first lets the screen's own fav lookup finish, so its answer cannot overwrite
        // the icon after the click.
        settle();
        click(a, R.id.m_fav);
        waitFor(() -> shows(like, R.drawable.color_liked));
        // A second screen must read the liked state back from the server.
        ImageView again = open(1).findViewById(R.id.m_fav);
        waitFor(() -> shows(again, R.drawable.color_liked));
        click(a, R.id.m_fav);
        waitFor(() -> shows(like, R.drawable.color_like));
        ImageView third = open(1).findViewById(R.id.m_fav);
        // Settling before checking the third screen ensures the icon reflects the loaded state,
        // not the initial one.
        settle();
        waitFor(() -> shows(third, R.drawable.color_like));
    }

    /** Waits until no request is in flight and its answer has run, so the screen's own fav state is in. */
    private static void settle() throws Exception {
        // Reads FinalHttp's executor by reflection; get(null) works only because the field is
        // static, and the cast needs it to be a ThreadPoolExecutor.
        java.lang.reflect.Field field = Class.forName("net.tsz.afinal.FinalHttp").getDeclaredField("executor");
        field.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
        waitFor(() -> pool.getActiveCount() == 0);
        // Once no task is active, one more pass lets the answer posted to the main thread run.
        waitFor(() -> true);
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares constant states, since two loads of the same resource give different Drawable
        // objects that share one constant state.
        return view.getDrawable() != null && view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    @Test
    public void shareToGallery() {
        signIn(newPhone());
        ColorActivity a = open(1);
        tap(a, WALL);
        click(a, R.id.m_share);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.describeEt);
        // The description field's hint carries the picture's name.
        assertEquals("小房子", text.getHint().toString());
        text.setText("蓝墙小屋");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "分享成功".equals(snack(a)));

        // My gallery loads asynchronously, so the shared description is polled for among all texts
        // on its screen.
        Activity mine = Robolectric.buildActivity(MyGarellyActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            texts(mine.getWindow().getDecorView(), texts);
            return texts.contains("蓝墙小屋");
        });
    }

    @Test
    public void storedSchemes() {
        vip(signIn(newPhone()));
        // A scheme built by hand and liked as a VIP on its detail screen is stored locally and fed
        // to the colour bar.
        ColorModel scheme = new ColorModel();
        scheme.id = 105;
        scheme.name = "水果";
        scheme.colors = "#ff595e,#ffca3a,#8ac926,#1982c4,#6a4c93";
        Activity detail = Robolectric.buildActivity(ColorDetailActivity.class,
                new Intent().putExtra(AppConstants.keyModel, scheme)).setup().get();
        click(detail, R.id.likeImg);

        ColorActivity a = open(1);
        // The bar now starts with the liked scheme's first colour, and a fill uses it.
        assertEquals("#ff595e", swatch(a, R.id.cf1).getText().toString());
        tap(a, WALL);
        assertEquals(0xffff595e, pixel(a, WALL));
        click(a, R.id.m_tab1);
        List<String> texts = new ArrayList<>();
        texts(a.findViewById(R.id.recyclerView1), texts);
        // The second tab lists the stored scheme by name.
        assertTrue(texts.contains("水果"));
    }
}
