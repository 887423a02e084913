/*
 * Checks the start of the app: the Application class and the tab bar that switches MainActivity's
 * pager. It also checks the version check that runs when the main screen starts. That check offers
 * the newer version in a two-button dialog, and confirming it downloads the APK and starts an
 * install view of the saved file. The buttons helper finds dialog buttons in the order they appear
 * in the tree.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.base.MyApplication;
import com.symeto.fillcolor.config.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: MyApplication, MainActivity's five tabs and the version check. */
public class MainScreenTest extends ServerTestBase {

    @Test
    public void startsWithFiveTabsThatSwitchThePages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
        // The session timestamp is 1 when the app starts. MineFragmentTest sets it to 2 to get the
        // "up to date" answer.
        assertEquals(1, AppConstants.sessionTimestamp);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab ids are in pager order, so index i in ids is also page i.
        int[] ids = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            titles.add(((TextView) main.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "画集", "画廊", "色彩", "我的"), titles);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Clicks out of order, 2 then 4 then 0, and checks the pager page each time. It also
        // checks that only the clicked tab is selected.
        for (int page : new int[]{2, 4, 0}) {
            main.findViewById(ids[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < ids.length; i++) {
                assertEquals(i == page, main.findViewById(ids[i]).isSelected());
            }
        }
        // The test ends only once all five fragments have views, including those on pages not yet
        // visited.
        waitFor(() -> main.garellyFragment.getView() != null && main.tab2Fragment.getView() != null
                && main.tab3Fragment.getView() != null && main.colorFragment.getView() != null
                && main.mineFragment.getView() != null);
    }

    @Test
    public void newerVersionOffersTheApkAndDownloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update offer comes from the version check that starts with MainActivity; the wait
        // ends once its dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("新版本", "新版本 1.1.0：填色、专辑、配色与画廊。")));

        List<Button> buttons = new ArrayList<>();
        buttons(dialog.getWindow().getDecorView(), buttons);
        assertEquals(2, buttons.size());
        // buttons() collects in tree order: "取消" first and "确定" second.
        assertEquals("取消", buttons.get(0).getText().toString());
        assertEquals("确定", buttons.get(1).getText().toString());
        // Confirming dismisses the dialog at once and reports the background download in a
        // snackbar before the file arrives.
        buttons.get(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在后台下载.....", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data is a file URI. Its path must be fillcolor.apk in the bat
        // directory, with the server's bytes.
        File apk = new File(Uri.parse(install[0].getDataString()).getPath());
        assertEquals(new File(AppConstants.getBatDirPath(), "fillcolor.apk"), apk);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/fillcolor.apk")), Files.readAllBytes(apk.toPath()));
    }

    /**
     * Walks depth-first, adding a Button before looking at its children, so the order is the order
     * of the view tree.
     */
    private static void buttons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
