/*
 * Shared base for the app tests. A static StubServer starts on a free port when the class loads,
 * and its address is published as system properties for the app's URL settings. Every test signs
 * out before it runs and clears PrefsHelper's cached preferences after. signIn registers a fresh
 * phone and logs it in, vip upgrades it on the server and logs in again, and waitFor is the one
 * polling loop that lets asynchronous replies reach the main thread. The view helpers walk the
 * view tree depth first.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symeto.fillcolor.activity.RegisterActivity;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Runs the app under Robolectric against stubs/server, started once on a free port before the
 * app's ApiUrls reads its settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerTestBase {
    /**
     * Static initialisation gives one server for all subclasses in the JVM, running before any
     * test creates the app.
     */
    protected static final StubServer server = startServer();
    protected static final String PASSWORD = "secret1";
    /**
     * The count starts at 13800000000 plus the current milliseconds mod 1000000 times 100, so
     * separate runs start far apart. For example, a time ending in 123456 ms gives a first phone
     * of 13812345600, and the largest offset keeps it at 11 digits.
     */
    private static long nextPhone = 13800000000L + System.currentTimeMillis() % 1000000 * 100;

    static StubServer startServer() {
        // Port 0 asks for any free port; the real port is read back to build the URLs.
        StubServer s = StubServer.start(0);
        String host = "http://127.0.0.1:" + s.getPort() + "/";
        // The data and fill hosts end in a slash while the checkout and upload hosts do not, so
        // paths join onto each differently.
        System.setProperty("fillcolor.baseUrl", host);
        System.setProperty("fillcolor.dataHost", host + "data/");
        System.setProperty("fillcolor.fillHost", host + "fill/");
        System.setProperty("fillcolor.checkoutHost", host + "checkout");
        System.setProperty("fillcolor.uploadHost", host + "upload");
        return s;
    }

    @Before
    public void signOut() {
        // Resets the static sign-in state that all tests share, so each test starts signed out.
        AppConstants.currentUser = null;
        AppConstants.loggedIn = false;
    }

    /** PrefsHelper keeps the first preferences it is given; the next test's app starts on its own. */
    @After
    public void forgetPreferences() throws Exception {
        // prefs is a private static field, so reflection sets it with null as the target object.
        java.lang.reflect.Field prefs = PrefsHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** A phone number no test has registered yet. */
    public static String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /**
     * Registers the phone through RegisterActivity, then signs in through Navigator.autoLogin from
     * the saved credentials, as the app does at start.
     */
    public static String signIn(String phone) {
        // Fills the user name and password fields and clicks okBtn. Registration counts as done
        // when RegisterActivity finishes itself, and autoLogin counts as done once currentUser is
        // set.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.userNameEt)).setText(phone);
        ((EditText) register.findViewById(R.id.newPasswordEt)).setText(PASSWORD);
        register.findViewById(R.id.okBtn).performClick();
        waitFor(register::isFinishing);
        Navigator.autoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> AppConstants.currentUser != null);
        return phone;
    }

    /** Only the test's own call on the server makes its user VIP; the app learns it at sign-in. */
    public static void vip(String phone) {
        // Waits on loggedIn rather than currentUser, because currentUser is already set from
        // signIn and would pass at once.
        server.makeVip(phone);
        Navigator.autoLogin(RuntimeEnvironment.getApplication());
        waitFor(() -> AppConstants.loggedIn);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A finger on the view moving dy pixels down (up when negative) and lifted. */
    public static void drag(View view, int dy) {
        // All three events share downTime t and are 50 ms apart at x 100. Down is at y 300;
        // Math.min(i, 1) puts both move and up at 300 plus dy, so dy -200 gives 300, 100, 100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, 300 + Math.min(i, 1) * dy, 0);
            view.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, returning the object MotionEvent.obtain
            // handed out.
            e.recycle();
        }
    }

    /** The first list under view: the list of an action sheet or of the VIP offer. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        // Stops at the first list found, depth first in child order; returns null when there is
        // none.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = listIn(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Idles the main looper, letting background work post back, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 s of wall time. Each round moves the main looper's clock on 150 ms and
        // runs what falls due before checking, so a condition that is already true still costs one
        // round.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short real sleep lets background threads make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Collects the texts of the shown TextViews under a view. */
    public static void texts(View view, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree, children included. Empty texts are
        // left out, and texts come in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
