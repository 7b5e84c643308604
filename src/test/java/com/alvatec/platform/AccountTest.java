/*
 * Drives the account screens end to end against the test server. Each test seeds accounts with
 * server.addUser and reaches the password login through a fresh splash launch. It then types into
 * fields, taps buttons and follows each screen the app starts with followTo. Verification codes
 * are read back with server.lastCode for the contact they were sent to. Outcomes are checked in
 * the stored user info, MMKV keys and the latest toast. passwordLogin, logIn and enterCode chain
 * these steps, while pickHongKong is static and package-visible, unlike the other helpers.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alvatec.platform.activity.ForgetPasswordActivity;
import com.alvatec.platform.activity.Login4PassWordActivity;
import com.alvatec.platform.activity.Login4PhoneActivity;
import com.alvatec.platform.activity.MailBoxBindActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.ResetUsernameActivity;
import com.alvatec.platform.activity.SignUpActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.database.UserInfoDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign up, forgotten password, set username and password, mandatory email binding. */
public class AccountTest extends AppTest {

    /** The password login, reached from the phone login the app opens for someone not signed in. */
    private Login4PassWordActivity passwordLogin() {
        // The first-run flags are written before the splash launches, so they are already in MMKV
        // when it starts.
        mmkv().encode("is_first", false);
        mmkv().encode("is_first_home", false);
        launch(SplashActivity.class, null);
        // followTo follows any screens in between up to the phone login, whose link then opens the
        // password login.
        click(followTo(Login4PhoneActivity.class), R.id.tv_change_login_method);
        return followTo(Login4PassWordActivity.class);
    }

    /**
     * Logs in from a new password login and returns the first screen of class next that the app
     * opens, following any in between; followTo fails after 15 s if none comes.
     */
    private <T extends Activity> T logIn(String username, String password, Class<T> next) {
        Login4PassWordActivity login = passwordLogin();
        type(login, R.id.et_input_username, username);
        type(login, R.id.et_input_password, password);
        click(login, R.id.btn_login);
        return followTo(next);
    }

    /** Asks for a code for the contact typed into the screen and types the code the server sent. */
    private void enterCode(Activity screen, String contact) {
        // The code request is asynchronous, so the test polls until the server holds a code for
        // this exact contact string before typing it.
        click(screen, R.id.tv_get_code);
        waitUntil("code sent", () -> server.lastCode(contact) != null);
        type(screen, R.id.et_input_code, server.lastCode(contact));
    }


    /** Opens the area-code wheel from the given row and taps the row below +86: +852. */
    static void pickHongKong(Activity screen, int row) {
        tap(screen.findViewById(row));
        PopupWindow areaCodes = FeederTest.latestPopup();
        View wheel = areaCodes.getContentView().findViewById(R.id.wv_sex);
        // Aims at the wheel's centre plus two sp_12 heights, taken here as one row below the
        // selected +86; this offset and the +852 assertion below must change together.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + 2 * screen.getResources().getDimension(R.dimen.sp_12);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart, with no move between them, form a tap rather
        // than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The popup is dismissed by hand before the area-code label is read.
        areaCodes.dismiss();
        assertEquals("+852", text(screen, R.id.tv_area_code));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUpWithPhoneCodeLogsInAndGoesHome() {
        Login4PassWordActivity login = passwordLogin();
        click(login, R.id.tv_sign_in);
        SignUpActivity signUp = followTo(SignUpActivity.class);
        type(signUp, R.id.et_sign_up_username, "newuser01");
        type(signUp, R.id.et_sign_up_password, "secret01");
        type(signUp, R.id.et_sign_up_bind_account, "51234569");
        pickHongKong(signUp, R.id.ll_area_code);
        // The contact is the picked area code without its plus sign, followed by the typed local
        // number; the same string is later asserted as the stored phone.
        enterCode(signUp, "85251234569");
        click(signUp, R.id.btn_sign_up);
        followTo(MainActivity.class);
        assertEquals("newuser01", UserInfoDao.getInstance().getUserInfo().getUsername());
        assertEquals("85251234569", UserInfoDao.getInstance().getUserInfo().getTel());
        // Signing up must finish both screens behind home, not only the sign-up one.
        assertTrue(login.isFinishing() && signUp.isFinishing());
    }

    @Test
    public void signUpChecksInputAndShowsServerRefusal() {
        // The seeded account already holds the contact typed below, so the server refuses the code
        // request.
        server.addUser("olduser01", "secret01", null, "old@mail.example");
        click(passwordLogin(), R.id.tv_sign_in);
        SignUpActivity signUp = followTo(SignUpActivity.class);
        // A five-character username fails a local check before any request, so the toast is read
        // at once without waitUntil.
        type(signUp, R.id.et_sign_up_username, "new01");
        type(signUp, R.id.et_sign_up_password, "secret01");
        type(signUp, R.id.et_sign_up_bind_account, "old@mail.example");
        type(signUp, R.id.et_input_code, "123456");
        click(signUp, R.id.btn_sign_up);
        assertEquals(signUp.getString(R.string.account_length_not_enough), toast());

        // The refusal comes back as the server's own message; the button shows its label again,
        // stays clickable, and the server stored no code.
        click(signUp, R.id.tv_get_code);
        waitUntil("refusal", () -> "This phone number or email is already registered".equals(toast()));
        assertEquals(signUp.getString(R.string.get_code), text(signUp, R.id.tv_get_code));
        assertTrue(signUp.findViewById(R.id.tv_get_code).isClickable());
        assertNull(server.lastCode("old@mail.example"));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneLogsIn() {
        server.addUser("tomcat01", "secret01", "85251234567", null);
        Login4PassWordActivity login = passwordLogin();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = followTo(ForgetPasswordActivity.class);
        // Only the local number is typed; the area code comes from the wheel pick.
        type(forget, R.id.et_input_username, "51234567");
        pickHongKong(forget, R.id.ll_area_code);
        enterCode(forget, "85251234567");
        // the app's language (Chinese), not the system's (English)
        waitUntil("code sent toast", () -> ShadowToast.showedToast(forget.getString(R.string.send_code_successful)));
        type(forget, R.id.et_new_password, "secret02");
        // A mismatched confirmation is caught on the screen itself, so the toast is checked right
        // away.
        type(forget, R.id.et_confirm_password, "secret03");
        click(forget, R.id.btn_done);
        assertTrue(ShadowToast.showedToast(forget.getString(R.string.password_different_twice)));

        type(forget, R.id.et_confirm_password, "secret02");
        click(forget, R.id.btn_done);
        // Reset is asynchronous; the screen finishing marks success, after which the latest toast
        // must be the success text.
        waitUntil("reset", forget::isFinishing);
        assertEquals(forget.getString(R.string.password_reset_successful), toast());

        // The password login opened at the start is still under the reset screen, so the new
        // password is typed there directly.
        type(login, R.id.et_input_username, "tomcat01");
        type(login, R.id.et_input_password, "secret02");
        click(login, R.id.btn_login);
        followTo(MainActivity.class);
    }

    @Test
    public void forgottenPasswordRefusesWrongCodeWithServerMessage() {
        server.addUser("tomcat01", "secret01", null, "tom@mail.example");
        click(passwordLogin(), R.id.tv_forget_password);
        ForgetPasswordActivity forget = followTo(ForgetPasswordActivity.class);
        type(forget, R.id.et_input_username, "tom@mail.example");
        enterCode(forget, "tom@mail.example");
        // Picks a code sure to differ from the one sent: 654321 if the server sent 123456,
        // otherwise 123456.
        type(forget, R.id.et_input_code, server.lastCode("tom@mail.example").equals("123456") ? "654321" : "123456");
        type(forget, R.id.et_new_password, "secret02");
        type(forget, R.id.et_confirm_password, "secret02");
        click(forget, R.id.btn_done);
        waitUntil("refusal", () -> "Wrong verification code".equals(toast()));
        // After the refusal the screen must stay open with its loading dialog dismissed.
        assertFalse(forget.isFinishing() || forget.loadingDialog.isShowing());
    }

    /** A password in an old format must be replaced before home; only whether the new one passes is kept, not the password. */
    @Test
    public void accountWithOldFormatPasswordSetsNewUsernameAndPasswordThenHome() {
        server.addUser("tomcat01", "abc12", "13800000012", null);
        ResetUsernameActivity reset = logIn("tomcat01", "abc12", ResetUsernameActivity.class);
        type(reset, R.id.et_reset_username, "tomcat02");
        type(reset, R.id.et_reset_password, "secret02");
        type(reset, R.id.et_reset_confirm_password, "secret02");
        click(reset, R.id.btn_reset);
        followTo(MainActivity.class);
        assertEquals("tomcat02", UserInfoDao.getInstance().getUserInfo().getUsername());
        assertNull(mmkv().decodeString("user_pwd", null));
    }

    @Test
    public void accountWithoutContactBindsEmailThenHome() {
        // Neither phone nor email is seeded, which is the case that sends login to the mandatory
        // email binding.
        server.addUser("mailless1", "secret01", null, null);
        MailBoxBindActivity bind = logIn("mailless1", "secret01", MailBoxBindActivity.class);
        type(bind, R.id.et_email, "tom@mail.example");
        enterCode(bind, "tom@mail.example");
        click(bind, R.id.btn_bind);
        followTo(MainActivity.class);
        assertEquals("tom@mail.example", UserInfoDao.getInstance().getUserInfo().getEmail());
    }

    @Test
    public void leavingMandatoryEmailBindingLogsOut() {
        server.addUser("mailless1", "secret01", null, null);
        MailBoxBindActivity bind = logIn("mailless1", "secret01", MailBoxBindActivity.class);
        // onBackPressed is called directly and the looper drained, so what it posts runs before
        // the phone login is followed.
        bind.onBackPressed();
        idle();
        followTo(Login4PhoneActivity.class);
        // Leaving the binding must also remove the stored token.
        assertNull(mmkv().decodeString("token", null));
    }
}
