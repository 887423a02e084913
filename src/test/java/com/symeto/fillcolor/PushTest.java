/*
 * Drives the app's push path under Robolectric against the stub server. One test replays the
 * registration intent the app started at launch into FcIntentService and polls the server until
 * that client id is bound to the phone just signed in. The other feeds JSON messages through tap,
 * which runs the same service with each message. tap checks the single notification, opens its
 * content intent in BlankActivity and returns the activity BlankActivity launched. The message's
 * type number, 0 to 3, picks a different destination.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.symeto.fillcolor.activity.AlbumDetailActivity;
import com.symeto.fillcolor.activity.BlankActivity;
import com.symeto.fillcolor.activity.ColorActivity;
import com.symeto.fillcolor.activity.WebDetailActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.AlbumModel;
import com.symeto.fillcolor.model.ImgModel;
import com.symeto.fillcolor.model.PushModel;
import com.symeto.fillcolor.service.FcIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

public class PushTest extends ServerTestBase {

    /** The client id the push SDK hands the app at start is bound on the server to the user signed in. */
    @Test
    public void clientIdIsBoundToTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        Intent registration = null;
        // Drains every service started so far and keeps the last one aimed at FcIntentService; if
        // none was started, registration stays null and reading its extra fails.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FcIntentService.class.getName().equals(started.getComponent().getClassName())) {
                registration = started;
            }
        }
        String cid = registration.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        // The replay comes after sign-in. The check then polls the server by phone through
        // waitFor, which idles the main looper between checks so background replies can land.
        String phone = signIn(newPhone());
        Robolectric.buildService(FcIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> cid.equals(server.clientId(phone)));
    }

    /** A transmitted message becomes the one notification; its tap goes through BlankActivity, which routes by type. */
    @Test
    public void messagesBecomeNotificationsRoutedByBlankActivity() {
        // Type 0 yields a plain VIEW intent on the url. Types 1 and 2 land on ColorActivity and
        // AlbumDetailActivity, each with a model whose title is the message's subtitle. Type 3
        // opens WebDetailActivity at baseUrl plus "view/" plus linkid, so linkid "2" gives baseUrl
        // + "view/2", titled with the message's title.
        Intent web = tap("{\"type\":0,\"url\":\"http://example.org/promo\",\"title\":\"活动\",\"subtitle\":\"点开看看\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://example.org/promo"), web.getData());

        Intent picture = tap("{\"type\":1,\"linkid\":\"3\",\"title\":\"新图\",\"subtitle\":\"小花\"}");
        assertEquals(ColorActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("小花", ((ImgModel) picture.getSerializableExtra(AppConstants.keyModel)).title);

        Intent album = tap("{\"type\":2,\"linkid\":\"2\",\"title\":\"新专辑\",\"subtitle\":\"动物\"}");
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("动物", ((AlbumModel) album.getSerializableExtra(AppConstants.keyModel)).title);

        Intent page = tap("{\"type\":3,\"linkid\":\"2\",\"title\":\"如何挑选配色\",\"subtitle\":\"新文章\"}");
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.baseUrl + "view/2", page.getStringExtra(AppConstants.keyUrl));
        assertEquals("如何挑选配色", page.getStringExtra(AppConstants.keyTitle));
    }

    /** Hands the message to the push service, checks its notification, taps it and answers where BlankActivity went. */
    private static Intent tap(String message) {
        // The message goes in as UTF-8 bytes under the push SDK's payload extra, and a fresh
        // service instance is built for each message.
        Intent transmit = new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, message.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(FcIntentService.class, transmit).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Four messages in one test each end with a size of 1, which checks that each new message
        // replaces the earlier notification instead of adding another.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(0);
        // Gson parses the same JSON to get the expected title and subtitle, which must show as the
        // notification's title and text.
        PushModel push = new Gson().fromJson(message, PushModel.class);
        assertEquals(push.title, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(push.subtitle, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent may carry a back stack; the last intent is the one opened on tap, and
        // it must target BlankActivity.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        Intent tapped = stack[stack.length - 1];
        assertEquals(BlankActivity.class.getName(), tapped.getComponent().getClassName());
        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, tapped).setup().get();
        // BlankActivity finishes itself during setup; the activity it routes to may be started
        // later, so the test waits until one is queued before taking it.
        assertTrue(blank.isFinishing());
        waitFor(() -> shadowOf(blank).peekNextStartedActivity() != null);
        return shadowOf(blank).getNextStartedActivity();
    }
}
