/*
 * Checks where the launch screen leads. A stored token reaches the main screen and its first-home
 * guide, and a refused token refresh ends at phone login. A fresh install sees the first-run guide
 * once, and a forced update on the main screen leaves only the download button. Each test sets
 * stored values or server answers before launch, then follows the started activities.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvatec.platform.activity.AdActivity;
import com.alvatec.platform.activity.ChooseTypeActivity;
import com.alvatec.platform.activity.Login4PhoneActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.database.ModelDao;
import com.alvatec.platform.database.UserInfoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Start-up, first run and the update check on the main screen's start. */
public class StartUpTest extends AppTest {

    @Test
    public void storedTokenLandsOnHomeTabAndGuideLeadsToFirstPet() {
        loggedInUser("alice01", "pass1234", "13800000001");
        // Setting is_first_home makes the main screen show its guide popup.
        mmkv().encode("is_first_home", true);
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        assertEquals("alice01", UserInfoDao.getInstance().getUserInfo().getUsername());
        // Models are saved by a request after start, so the test waits for them.
        waitUntil("models saved", () -> !ModelDao.getInstance().getModelList().isEmpty());
        assertEquals(Arrays.asList("首页", "商城", "我的"), texts(main.tabLayout));
        assertEquals(0, main.viewPager.getCurrentItem());

        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // The guide has three steps, each closed by the same button; after the third it hides and
        // clears the flag.
        for (int i = 0; i < 3; i++) {
            guide.getContentView().findViewById(R.id.btn_i_know).performClick();
        }
        assertFalse(guide.isShowing());
        assertFalse(mmkv().decodeBool("is_first_home", true));
        // The guide then leads to choosing a type for the first pet.
        followTo(ChooseTypeActivity.class);
    }

    @Test
    public void refusedRefreshEndsOnPhoneLogin() {
        loggedInUser("bob0001", "pass1234", "13800000002");
        // A token the server will not refresh sends the app to phone login, and the stored token
        // is expected cleared.
        mmkv().encode("token", "expired");
        launch(SplashActivity.class, null);
        followTo(Login4PhoneActivity.class);
        assertEquals("", mmkv().decodeString("token", ""));
    }

    @Test
    public void firstRunGuideShowsOnceThenPhoneLogin() {
        launch(SplashActivity.class, null);
        AdActivity ad = followTo(AdActivity.class);
        LinearLayout dots = ad.findViewById(R.id.ll_indicator);
        // Three pages give three indicator dots, and the start button stays hidden until the last
        // page.
        assertEquals(3, dots.getChildCount());
        assertEquals(View.GONE, ad.btnStart.getVisibility());
        ad.vpGuide.setCurrentItem(2);
        idle();
        // On the last page its dot uses the selected drawable and the first dot the normal one.
        assertEquals(R.drawable.guide_circle_s, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.guide_circle_n, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        click(ad, R.id.btn_start);
        followTo(Login4PhoneActivity.class);

        // A second launch skips the guide and goes straight to phone login, so the guide is shown
        // only once.
        launch(SplashActivity.class, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login4PhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOnMainStartOffersOnlyTheDownloadPage() {
        loggedInUser("carol01", "pass1234", "13800000003");
        // Version 1.3.0 with second argument 1 is the forced case, so the cancel button is hidden.
        server.setAppVersion("1.3.0", 1, 0);
        launch(SplashActivity.class, null);
        followTo(MainActivity.class);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        // Upgrade opens the download page as a view intent.
        update.findViewById(R.id.tv_upgrade).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.vendor.example/download", browser.getDataString());
    }
}
