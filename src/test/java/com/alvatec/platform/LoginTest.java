/*
 * Robolectric tests walk the sign-in screens against the test server. phoneLogin() clears the
 * first-run flags and starts from the splash, which for a signed-out user leads to
 * Login4PhoneActivity. Each flow types into fields and clicks, then waits for a toast or follows
 * to the next activity. Results are checked in MMKV keys such as token, user_pwd and pet_id, the
 * UserInfo table and PetCache. SMS codes are always read back through server.lastCode, keyed by
 * area code plus number. The session and logout tests instead start from loggedInUser, so the
 * splash lands on MainActivity.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.alvatec.platform.activity.Login4PassWordActivity;
import com.alvatec.platform.activity.Login4PhoneActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.MoreSettingActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.activity.TelBindActivity;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.UserInfo;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.pet.common.PetCache;

/** Phone login, password login, WeChat login, session keep-alive and expiry, logout. */
public class LoginTest extends AppTest {

    /** The phone login, as the app opens it for someone not signed in. */
    Login4PhoneActivity phoneLogin() {
        // Both first-run flags are cleared so the splash goes straight to phone login, as followTo
        // below requires.
        mmkv().encode("is_first", false);
        mmkv().encode("is_first_home", false);
        launch(SplashActivity.class, null);
        return followTo(Login4PhoneActivity.class);
    }


    static PopupWindow popup() {
        // The application's most recently shown popup window, fetched fresh on each call.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void phoneLoginWithSmsCodeReachesHome() {
        Login4PhoneActivity login = phoneLogin();
        click(login, R.id.tv_area_code);
        ((WheelView<?>) popup().getContentView().findViewById(R.id.wv_sex)).setSelectedItemPosition(1);
        popup().dismiss();
        assertEquals("+852", text(login, R.id.tv_area_code));

        type(login, R.id.et_input_phone, "51234567");
        click(login, R.id.tv_get_code);
        // The countdown may already have ticked once, so both 60 and 59 seconds are accepted.
        String countdown = text(login, R.id.tv_get_code);
        assertTrue(countdown, countdown.equals(login.getString(R.string.get_code_again_after, 60))
                || countdown.equals(login.getString(R.string.get_code_again_after, 59)));
        // The code is sent asynchronously; lastCode is keyed by area code joined to the number.
        waitUntil("code sent", () -> server.lastCode("85251234567") != null);
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        // Advancing the main looper by 60 s runs the whole countdown, after which the button is
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(login.getString(R.string.get_verification_code_again), text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isClickable());

        type(login, R.id.et_input_code, server.lastCode("85251234567"));
        click(login, R.id.btn_login);
        followTo(MainActivity.class);
        assertNotNull(mmkv().decodeString("token", null));
        assertEquals("85251234567", UserInfoDao.getInstance().getUserInfo().getTel());
    }

    @Test
    public void phoneLoginRefusesBadNumberEmptyCodeAndWrongCode() {
        Login4PhoneActivity login = phoneLogin();
        // A four-digit number fails the local check both when a code is requested and when login
        // is pressed.
        type(login, R.id.et_input_phone, "2345");
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.please_entry_correct_phone), ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_entry_correct_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_input_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_entry_verification_code), ShadowToast.getTextOfLatestToast());
        // The rejected number never reached the server, so no code was recorded for it.
        assertNull(server.lastCode("2345"));

        click(login, R.id.tv_get_code);
        waitUntil("code sent", () -> server.lastCode("13800000001") != null);
        // Chooses a code that cannot match the one sent: 123456, or 654321 if 123456 was the real
        // code.
        String wrong = server.lastCode("13800000001").equals("123456") ? "654321" : "123456";
        type(login, R.id.et_input_code, wrong);
        click(login, R.id.btn_login);
        waitUntil("refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the loading dialog is closed, no token is stored and no screen is
        // started.
        assertFalse(login.loadingDialog.isShowing());
        assertNull(mmkv().decodeString("token", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passwordLoginReachesHomeAndStoresNoPassword() {
        server.addUser("tomcat01", "secret01", "13800000002", null);
        click(phoneLogin(), R.id.tv_change_login_method);
        Login4PassWordActivity login = followTo(Login4PassWordActivity.class);
        type(login, R.id.et_input_username, "tomcat01");
        // A wrong password comes first so the refusal toast is checked before the successful
        // attempt.
        type(login, R.id.et_input_password, "wrong001");
        click(login, R.id.btn_login);
        waitUntil("refusal", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_input_password, "secret01");
        click(login, R.id.btn_login);
        followTo(MainActivity.class);
        // A successful password login must not persist the password under user_pwd.
        assertNull(mmkv().decodeString("user_pwd", null));
        assertEquals("tomcat01", UserInfoDao.getInstance().getUserInfo().getUsername());
    }

    /** The server asks WeChat accounts for a phone number: a new one binds it before home. */
    @Test
    public void weChatLoginOnPhoneScreenBindsPhoneThenHome() {
        server.setAppVersion("1.2.8", 0, 1);
        Login4PhoneActivity login = phoneLogin();
        click(login, R.id.iv_wehchat_login);
        follow(); // the WeChat app hands its code to the app's WeChat screen
        TelBindActivity bind = followTo(TelBindActivity.class);
        // The WeChat login has stored a token already, but no wx_token, and the bind screen comes
        // before home.
        assertNotNull(mmkv().decodeString("token", null));
        assertNull(mmkv().decodeString("wx_token", null));

        // Selects the +852 area code, which is why the code below is looked up under 852 plus the
        // number.
        AccountTest.pickHongKong(bind, R.id.tv_area_code);
        type(bind, R.id.et_input_phone, "51234568");
        click(bind, R.id.tv_get_code);
        waitUntil("code sent", () -> server.lastCode("85251234568") != null);
        type(bind, R.id.et_input_code, server.lastCode("85251234568"));
        click(bind, R.id.btn_bind);
        followTo(MainActivity.class);
        assertEquals("85251234568", UserInfoDao.getInstance().getUserInfo().getTel());
    }

    @Test
    public void weChatLoginOnPasswordScreenGoesHome() {
        click(phoneLogin(), R.id.tv_change_login_method);
        Login4PassWordActivity login = followTo(Login4PassWordActivity.class);
        click(login, R.id.iv_wehchat_login);
        follow();
        followTo(MainActivity.class);
        assertNotNull(mmkv().decodeString("token", null));
    }

    /** Signed in on home: each return refreshes the session; once it has expired, the next request logs out. */
    @Test
    public void homeRefreshesSessionAndExpiredSessionEndsOnPhoneLogin() {
        // Registers and signs in the user so the splash follows straight to home.
        loggedInUser("tomcat01", "secret01", "13800000004");
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        // Deleting the local user record lets the wait below prove that returning to home fetched
        // it again.
        LitePal.deleteAll(UserInfo.class);
        // The last controller belongs to the most recently launched screen, here home; pausing and
        // resuming it simulates a return.
        controllers.get(controllers.size() - 1).pause().resume();
        waitUntil("session refreshed", () -> UserInfoDao.getInstance().getUserInfo() != null);

        // An invalid token makes the next request fail as an expired session.
        mmkv().encode("token", "expired");
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        idle();
        followTo(Login4PhoneActivity.class);
        // Expiry shows login_time_out, removes the token and finishes home.
        assertEquals(main.getString(R.string.login_time_out), ShadowToast.getTextOfLatestToast());
        assertNull(mmkv().decodeString("token", null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutCleansTokenAndCacheAndShowsPhoneLogin() {
        loggedInUser("tomcat01", "secret01", "13800000005");
        // A stored pet id lets the test check that logout resets it.
        mmkv().encode("pet_id", 7);
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        idle();
        // Tab 2, selected above, holds the settings row.
        click(main, R.id.rl_setting);
        MoreSettingActivity more = followTo(MoreSettingActivity.class);
        click(more, R.id.btn_log_out);
        // Confirms the logout popup.
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        followTo(Login4PhoneActivity.class);
        assertNull(mmkv().decodeString("token", null));
        // The read default is 0 here, so -1 shows logout wrote -1 rather than only removing the
        // key.
        assertEquals(-1, mmkv().decodeInt("pet_id", 0));
        assertTrue(PetCache.getInstance().getPets().isEmpty());
        // Both home and the settings screen must be finishing, so back cannot return to them.
        for (Activity screen : new Activity[]{main, more}) {
            assertTrue(screen.isFinishing());
        }
    }
}
