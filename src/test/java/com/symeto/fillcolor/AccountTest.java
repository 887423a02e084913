/*
 * Drives the login, registration, user-info and feedback screens end to end against the test
 * server from ServerTestBase. It checks what each screen writes to the static AppConstants state
 * and to the saved preferences. Each test fills fields and clicks through submit, then polls with
 * waitFor until the asynchronous answer appears as a snackbar, a finishing activity or a changed
 * current user. AppConstants.currentUser and the saved credentials outlive a single screen, so
 * several tests clear them first and the step under test starts signed out.
 */
package com.symeto.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.symeto.fillcolor.activity.FeedbackActivity;
import com.symeto.fillcolor.activity.LoginActivity;
import com.symeto.fillcolor.activity.MainActivity;
import com.symeto.fillcolor.activity.RegisterActivity;
import com.symeto.fillcolor.activity.UserInfoActivity;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.util.Navigator;
import com.symeto.fillcolor.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class AccountTest extends ServerTestBase {

    /**
     * Returns null instead of failing when no view has the id, which is how the tests tell that no
     * snackbar has been shown yet.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Types the texts into the fields (id, text, id, text...), clicks the button and answers the message shown. */
    private static String submit(Activity activity, int button, Object... fields) {
        // The varargs must alternate Integer id and String text: an odd count throws on fields[i +
        // 1], and swapped types throw ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Idling the main looper lets work posted by setText or by earlier steps run before the
        // click, so the click acts on the typed values.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        // Read straight after the click, so this only catches messages shown synchronously, such
        // as the input checks; server answers arrive later and are polled with text() inside
        // waitFor.
        return text(activity, R.id.snackbar_text);
    }

    private static String saved(String key) {
        // The null default makes a missing key read as null, which fails any assertEquals against
        // a phone or password.
        return PrefsHelper.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    private static boolean busy(Activity activity) {
        // A visible progress bar is taken to mean a request is still in flight.
        return activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loginSignsInSavesCredentialsAndOpensMain() {
        String phone = signIn(newPhone());
        // signIn has created the account; clearing the current user and the "config" preferences
        // forces the login screen to do the whole sign-in and the saves that follow.
        AppConstants.currentUser = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = start(LoginActivity.class);
        submit(login, R.id.loginBtn, R.id.userNameEt, phone, R.id.passwordEt, PASSWORD);
        // Checked right after the click, before the answer arrives and finishes the activity.
        assertTrue(busy(login));
        waitFor(login::isFinishing);
        assertEquals(phone, AppConstants.currentUser.phone);
        assertFalse(AppConstants.vipModels.isEmpty());
        assertEquals(2, AppConstants.defaultType);
        assertEquals(phone, saved(AppConstants.keyUserName));
        assertEquals(PASSWORD, saved(AppConstants.keyUserPsw));
        // getNextStartedActivity pops the intent the login screen started on success, which must
        // target MainActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startSignsInFromSavedCredentials() {
        String phone = signIn(newPhone());
        AppConstants.currentUser = null;
        // Calling the application's onCreate again stands in for a cold start, which signs in on
        // its own with no screen open.
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> AppConstants.currentUser != null);
        assertEquals(phone, AppConstants.currentUser.phone);
        assertFalse(AppConstants.currentUser.token.isEmpty());
    }

    @Test
    public void loginChecksInput() {
        LoginActivity login = start(LoginActivity.class);
        // Both checks fail before any request is sent, so submit's immediate read catches them and
        // the progress bar never shows.
        assertEquals("用户名不能为空", submit(login, R.id.loginBtn));
        assertEquals("密码不能为空", submit(login, R.id.loginBtn, R.id.userNameEt, newPhone()));
        assertFalse(busy(login));
    }

    @Test
    public void loginShowsWrongPasswordAndUnreachableServer() throws Exception {
        String phone = signIn(newPhone());
        AppConstants.currentUser = null;
        LoginActivity login = start(LoginActivity.class);
        submit(login, R.id.loginBtn, R.id.userNameEt, phone, R.id.passwordEt, "wrong-" + PASSWORD);
        // The wrong-password message comes from the server answer, so it is polled rather than
        // read at once.
        waitFor(() -> "用户名或密码错误".equals(text(login, R.id.snackbar_text)));
        assertNull(AppConstants.currentUser);
        assertFalse(login.isFinishing() || busy(login));

        String url = ApiUrls.loginUrl;
        // Binding port 0 reserves a free local port; the socket closes at the end of the try,
        // leaving a port nothing listens on, so the login request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiUrls.loginUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/login/";
        }
        try {
            // Only the password is retyped; the username field still holds the phone from the
            // first attempt.
            submit(login, R.id.loginBtn, R.id.passwordEt, PASSWORD);
            waitFor(() -> login.getString(R.string.net_wrong).equals(text(login, R.id.snackbar_text)));
        } finally {
            // The static URL is restored in finally so a failed wait does not leave later tests
            // pointing at the dead port.
            ApiUrls.loginUrl = url;
        }
        assertNull(AppConstants.currentUser);
        assertFalse(login.isFinishing() || busy(login));
    }

    @Test
    public void registerSavesCredentialsAndRefusesTakenPhone() {
        String phone = newPhone();
        RegisterActivity first = start(RegisterActivity.class);
        submit(first, R.id.okBtn, R.id.userNameEt, phone, R.id.newPasswordEt, PASSWORD);
        waitFor(first::isFinishing);
        assertEquals(phone, saved(AppConstants.keyUserName));
        assertEquals(PASSWORD, saved(AppConstants.keyUserPsw));

        RegisterActivity again = start(RegisterActivity.class);
        // Same phone a second time with a different password; the refusal must leave the first
        // password saved.
        submit(again, R.id.okBtn, R.id.userNameEt, phone, R.id.newPasswordEt, "other-" + PASSWORD);
        waitFor(() -> "该手机号已注册".equals(text(again, R.id.snackbar_text)));
        assertFalse(again.isFinishing());
        assertEquals(PASSWORD, saved(AppConstants.keyUserPsw));
    }

    @Test
    public void registerChecksInput() {
        RegisterActivity register = start(RegisterActivity.class);
        assertEquals("用户名不能为空", submit(register, R.id.okBtn));
        assertEquals("密码不能为空", submit(register, R.id.okBtn, R.id.userNameEt, newPhone()));
        // Five characters is one below the six the message asks for.
        assertEquals("密码不能少于6位", submit(register, R.id.okBtn, R.id.newPasswordEt, "12345"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void settingsChangeNicknameAndPassword() {
        String phone = signIn(newPhone());
        UserInfoActivity settings = start(UserInfoActivity.class);
        assertEquals(phone, text(settings, R.id.phoneTv));
        assertEquals(AppConstants.currentUser.nickname, text(settings, R.id.nickEt));
        // Both settings checks fail locally, each returning its snackbar at once.
        assertEquals("昵称不能为空", submit(settings, R.id.nickBtn, R.id.nickEt, ""));
        assertEquals("密码不能少于6位", submit(settings, R.id.passwordBtn, R.id.passwordEt, "12345"));

        submit(settings, R.id.nickBtn, R.id.nickEt, "Painter");
        waitFor(() -> "Painter".equals(AppConstants.currentUser.nickname));
        submit(settings, R.id.passwordBtn, R.id.passwordEt, "new-" + PASSWORD);
        // The password field is emptied once the change goes through, so an empty field marks
        // completion.
        waitFor(() -> text(settings, R.id.passwordEt).isEmpty());
        assertEquals("new-" + PASSWORD, saved(AppConstants.keyUserPsw));

        AppConstants.currentUser = null;
        // autoLogin now signs in with the changed password, and the nickname read back confirms
        // the rename reached the server.
        Navigator.autoLogin(settings);
        waitFor(() -> AppConstants.currentUser != null);
        assertEquals("Painter", AppConstants.currentUser.nickname);
    }

    @Test
    public void feedbackIsSent() {
        signIn(newPhone());
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The feedback screen uses the loginBtn and userNameEt ids for its send button and its
        // content field.
        submit(feedback, R.id.loginBtn, R.id.userNameEt, "More pictures, please");
        assertTrue(busy(feedback));
        waitFor(() -> "感谢您的反馈".equals(text(feedback, R.id.snackbar_text)));
        assertEquals("", text(feedback, R.id.userNameEt));
        assertFalse(busy(feedback));
    }

    @Test
    public void feedbackChecksInput() {
        signIn(newPhone());
        FeedbackActivity feedback = start(FeedbackActivity.class);
        assertEquals("内容不能为空", submit(feedback, R.id.loginBtn));
        assertFalse(busy(feedback));
        // Three spaces pass the immediate empty check, so the rejection comes later and is polled;
        // the field keeps the text and the bar is hidden again.
        submit(feedback, R.id.loginBtn, R.id.userNameEt, "   ");
        waitFor(() -> "请输入反馈内容".equals(text(feedback, R.id.snackbar_text)));
        assertEquals("   ", text(feedback, R.id.userNameEt));
        assertFalse(busy(feedback));
    }
}
