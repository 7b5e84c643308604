/*
 * Walks the settings reachable from the last main tab: the version check, the language switch with
 * its restart, the help, agreement and privacy pages, and the customer-service call. mine() signs
 * in and opens that tab, and settings() and page() open the next screen. later() spaces the taps
 * out so the fast-click guard accepts them. The version test swaps the IO scheduler for a
 * trampoline, and the @After method restores the defaults.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alvatec.platform.activity.LanguageChangeActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.MoreSettingActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.activity.WebViewActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** From the "mine" tab: version check, language, legal and help pages, customer service. */
public class SettingsTest extends AppTest {

    /** Waits out the app's fast-click window (300 ms since the last accepted tap), as a user's pause would. */
    private static void later() {
        try {
            // 350 ms leaves a 50 ms margin past the window.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so the runner still sees the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void resetSchedulers() {
        // Drops the scheduler handler set in the version test, so it cannot carry over into later
        // tests.
        RxJavaPlugins.reset();
    }

    private MainActivity mine() {
        loggedInUser("dave001", "pass1234", "13800000004");
        launch(SplashActivity.class, null);
        return mine(followTo(MainActivity.class));
    }

    private MainActivity mine(MainActivity main) {
        // The last child of the tab layout is taken to be the mine tab, whatever the tab count;
        // the English test relies on this with two tabs.
        main.tabLayout.getChildAt(main.tabLayout.getChildCount() - 1).performClick();
        idle();
        return main;
    }

    private MoreSettingActivity settings(MainActivity main) {
        later();
        click(main, R.id.rl_setting);
        return followTo(MoreSettingActivity.class);
    }

    private WebViewActivity page(MoreSettingActivity more, int row) {
        later();
        click(more, row);
        return followTo(WebViewActivity.class);
    }

    private static String url(WebViewActivity web) {
        // The URL is the last one the shadowed web view loaded.
        return shadowOf(web.mWebView).getLastLoadedUrl();
    }

    @Test
    public void versionRowOffersUpdateOnlyForNewerServerVersion() {
        MoreSettingActivity more = settings(mine());
        assertEquals("V1.2.8", text(more, R.id.tv_version));
        // The check's request is answered before the click returns, so "nothing shown" is final.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        later();
        click(more, R.id.rl_version_info);
        assertNull(ShadowDialog.getLatestDialog());
        // 1.2.10 must count as newer than 1.2.8, so versions are compared part by part as numbers
        // (10 > 8), not as strings.
        server.setAppVersion("1.2.10", 0, 0);
        later();
        click(more, R.id.rl_version_info);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        View cancel = update.findViewById(R.id.tv_cancel);
        // Cancel is visible with second setAppVersion argument 0; StartUpTest passes 1 and expects
        // cancel to be gone.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void englishRestartsAtSplashWithTwoTabsAndEnglishPages() {
        MainActivity main = mine();
        MoreSettingActivity more = settings(main);
        // Before the switch, requests carry zh_CN.
        assertEquals("zh_CN", server.lastLanguage());
        later();
        click(more, R.id.rl_language);
        LanguageChangeActivity language = followTo(LanguageChangeActivity.class);
        assertEquals(View.VISIBLE, language.ivSimplifiedChineseSelected.getVisibility());
        click(language, R.id.rl_english);
        click(language, R.id.btn_save);
        // Saving English stores 1 under language and finishes the open screens.
        assertEquals(1, mmkv().decodeInt("language", 0));
        assertTrue(main.isFinishing() && more.isFinishing());

        // peek leaves the intent queued, so followTo can still follow the restart.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = mine(followTo(MainActivity.class));
        // English has two tabs where the Chinese start in StartUpTest has three; the mine tab is
        // still the last.
        assertEquals(Arrays.asList("Home", "Me"), texts(again.tabLayout));
        assertEquals("en_US", server.lastLanguage());
        // After the restart the agreement row loads the English page, with an English title.
        WebViewActivity web = page(settings(again), R.id.rl_protocol);
        assertEquals("User agreement", web.headBanner.titleView.getText().toString());
        assertEquals("http://h5.vendor.example/feeder/EnUserService.html", url(web));
    }

    @Test
    public void helpAndPrivacyPagesLoadInWebView() {
        MoreSettingActivity more = settings(mine());
        WebViewActivity help = page(more, R.id.rl_help);
        // The titles are compared with Chinese strings because this test keeps the default
        // language.
        assertEquals("帮助说明", help.headBanner.titleView.getText().toString());
        assertEquals("https://h5.vendor.example/feeder/list.html", url(help));
        WebViewActivity privacy = page(more, R.id.rl_policy);
        assertEquals("隐私政策", privacy.headBanner.titleView.getText().toString());
        assertEquals("http://h5.vendor.example/feeder/privacy.html", url(privacy));
    }

    @Test
    public void customerServiceDialsAfterConfirm() {
        MainActivity main = mine();
        click(main, R.id.rl_concat);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shows the number before anything is dialed; the dial intent follows only the
        // confirm and carries a tel: URI of the same number.
        assertTrue(texts(confirm.getContentView()).contains("联系电话：000-555-0100"));
        confirm.getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-555-0100", dial.getDataString());
    }
}
