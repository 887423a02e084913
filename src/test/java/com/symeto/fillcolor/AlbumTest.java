/*
 * Exercises the album detail screen. Album 1 lists three pictures, and tapping one opens colouring
 * with that picture's model. The like button sends a signed-out user to login and shows a non-VIP
 * user a membership offer. For a VIP it toggles a like kept on the server. Album 1 is fetched
 * fresh through Navigator.openAlbum for every check, so the fav count read back is the server's,
 * not the screen's.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeto.fillcolor.activity.AlbumDetailActivity;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.util.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Album detail: its pictures, and liking it behind the login and VIP checks. */
public class AlbumTest extends ServerTestBase {

    /**
     * Created once and reused as the launcher for openAlbum; each album1 call pops the intent that
     * call caused.
     */
    private Activity host;

    /** Album 1 as a banner asks for it: Navigator.openAlbum and the server's detail. */
    private AlbumModel album1() {
        if (host == null) {
            host = Robolectric.buildActivity(Activity.class).setup().get();
        }
        Navigator.openAlbum(host, "1");
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes it from the queue, so it can be read only once.
        waitFor(() -> (intent[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(AlbumDetailActivity.class.getName(), intent[0].getComponent().getClassName());
        // The album arrives as a serializable extra under keyModel, the same extra open() passes
        // to AlbumDetailActivity.
        return (AlbumModel) intent[0].getSerializableExtra(AppConstants.keyModel);
    }

    private AlbumDetailActivity open() {
        Intent intent = new Intent().putExtra(AppConstants.keyModel, album1());
        return Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
    }

    private static int icon(AlbumDetailActivity album) {
        ImageView like = album.findViewById(R.id.likeImg);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icon can be
        // compared with color_like and color_liked.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void albumShowsItsPicturesAndOneOpensColouring() {
        AlbumDetailActivity album = open();
        // Child 0 of the list is the first row, expected to hold all three pictures.
        ViewGroup rows = (ViewGroup) ((RecyclerView) album.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        // Polls until no picture still shows the load-error drawable, meaning every image has
        // loaded.
        waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                ImageView picture = rows.getChildAt(i).findViewById(R.id.photoImg);
                if (shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.image_load_error_normal) {
                    return false;
                }
            }
            return true;
        });
        // Index 1 is the second picture, which the asserts below expect to be id 3 with the flower
        // files.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), intent.getComponent().getClassName());
        ImgModel picture = (ImgModel) intent.getSerializableExtra(AppConstants.keyModel);
        assertEquals(3, picture.id);
        assertEquals("pic/flower.png", picture.imgbinary);
        assertEquals("pic/flower_rgb.png", picture.imgrgb);
    }

    @Test
    public void likeAsksForLoginThenVipThenLikesAndUnlikes() {
        AlbumDetailActivity album = open();
        album.findViewById(R.id.likeImg).performClick();
        // The login redirect happens on the click itself, so no waiting is needed.
        assertEquals(LoginActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        String phone = signIn(newPhone());
        album = open();
        album.findViewById(R.id.likeImg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> offer = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer);
        assertTrue(offer.toString(), offer.contains("季度会员30元"));
        ShadowDialog.getLatestDialog().dismiss();
        // An always-true condition, used only for the wait itself, so work posted by the dismissal
        // can run before the icon is read.
        waitFor(() -> true);
        assertEquals(R.drawable.color_like, icon(album));
        // Declining the offer must leave both the icon and the server count unliked.
        assertEquals(0, album1().fav);

        // The like is clicked on the same screen as before, now with a VIP account.
        vip(phone);
        AlbumDetailActivity vip = album;
        vip.findViewById(R.id.likeImg).performClick();
        waitFor(() -> icon(vip) == R.drawable.color_liked);
        assertEquals(1, album1().fav);
        // A newly opened screen must load the liked state from the server.
        AlbumDetailActivity again = open();
        waitFor(() -> icon(again) == R.drawable.color_liked);
        vip.findViewById(R.id.likeImg).performClick();
        waitFor(() -> icon(vip) == R.drawable.color_like);
        assertEquals(0, album1().fav);

        // A token the server does not know makes the next like request fail; the screen shows
        // net_wrong and keeps the unliked icon.
        AppConstants.currentUser.token = "signed-out-elsewhere";
        vip.findViewById(R.id.likeImg).performClick();
        waitFor(() -> vip.findViewById(R.id.snackbar_text) != null);
        assertEquals(vip.getString(R.string.net_wrong), ((TextView) vip.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(R.drawable.color_like, icon(vip));
    }
}
