/*
 * Robolectric tests drive the home tab from the splash screen. Each test first registers server
 * data through FeederTest or the server field, then opens home with home() and acts through view
 * clicks and synthetic touches. Every helper follows one pattern: trigger a click, let the main
 * looper idle, then read either the latest popup or the next started activity. setUp and tearDown
 * wrap every test in FeederTest.begin and FeederTest.end, so whatever begin prepares is in place
 * before a test adds its feeder.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvatec.platform.activity.AllDeviceActivity;
import com.alvatec.platform.activity.ChooseModelActivity;
import com.alvatec.platform.activity.ChooseTypeActivity;
import com.alvatec.platform.activity.FeederMainActivity;
import com.alvatec.platform.activity.HealthyFeedActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import app.pet.common.PetCache;

/** The home tab: the current pet's feeders as cards, one-key manual feed, pet switch, header entries, device list. */
public class HomeTest extends AppTest {

    @Before
    public void setUp() {
        // Runs before every test method, ahead of any feeder or pet the test registers.
        FeederTest.begin();
    }

    @After
    public void tearDown() {
        // Paired with begin; JUnit runs @After methods after a failing test as well.
        FeederTest.end();
    }

    @Test
    public void homeShowsTheFeederAndFeedsThreeCopiesByHand() throws IOException {
        // The returned device id is not needed here; only the feeder registered on the server
        // matters.
        FeederTest.feederOfRex(this);
        MainActivity main = home();
        assertEquals("Rex", text(main, R.id.tv_banner_title));
        // The first card's text views in layout order: feeder name, online state, then the feed
        // button label.
        assertEquals(List.of("Smart Feeder W1", main.getString(R.string.device_online), main.getString(R.string.feed_now)), texts(card(main)));
        // Three copies means the wheel is dragged two rows past its first item, as worked out in
        // feedByHand.
        feedByHand(main, 3);
        // The feed request completes asynchronously, so the test polls for the success toast
        // instead of asserting at once.
        waitUntil("manual feed", () -> main.getString(R.string.one_key_manual_successful).equals(ShadowToast.getTextOfLatestToast()));

        card(main).performClick();
        // Clicking the card starts the dashboard; settle below lets its requests finish before its
        // fragment is read.
        FeederMainActivity feeder = followTo(FeederMainActivity.class);
        FeederTest.settle(this);
        // Reads whichever fragment the dashboard pager currently shows rather than a fixed index.
        List<String> today = texts(feeder.fragments.get(feeder.vpInfo.getCurrentItem()).getView());
        // The copies figure is the text directly after the "Manual" label, e.g. feeder_copies
        // formatted with 3.
        assertEquals(String.format(main.getString(R.string.feeder_copies), 3), today.get(today.indexOf("Manual") + 1));
    }

    @Test
    public void manualFeedOnAnOfflineFeederShowsWhyItFailed() throws IOException {
        // The state values are passed as given; with them the card's second text reads
        // device_offline, as asserted below.
        server.setDeviceState(FeederTest.feederOfRex(this), 0, 1, 0, 0);
        MainActivity main = home();
        assertEquals(main.getString(R.string.device_offline), texts(card(main)).get(1));
        feedByHand(main, 1);
        // The expected text here is a literal, not a string resource.
        waitUntil("failure", () -> "The feeder is offline".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void switchingPetShowsItsFeedersOrTheEmptyPanel() throws IOException {
        FeederTest.feederOfRex(this);
        // Adds a second pet for the same account through the API; the response is cast to the new
        // pet's id.
        int milo = (Integer) FeederTest.call(this, "POST", "provider-pet-v2/pet", "{type:1,name:'Milo',categoryId:1,sex:2,birth:'20210101',weight:9,foodProductId:101}");
        MainActivity main = home();
        // Position 1 is the second pet, which is why its isChoose flag is checked on
        // getPets().get(1).
        choosePet(main, 1);
        assertEquals("Milo", text(main, R.id.tv_banner_title));
        // Switching pets stores the chosen id under pet_id; -1 is only the read default.
        assertEquals(milo, mmkv().decodeInt("pet_id", -1));
        assertTrue(PetCache.getInstance().getPets().get(1).isChoose());
        // A pet without feeders shows the empty panel and hides the device pager.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_device).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vp_device_list).getVisibility());
        choosePet(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_device_list).getVisibility());
        assertEquals("Smart Feeder W1", texts(card(main)).get(0));
    }

    /**
     * Opens the pet popup from the banner title, clicks the row at position, then idles so the
     * switch and its reload finish before the caller asserts.
     */
    void choosePet(MainActivity main, int position) {
        pause();
        click(main, R.id.tv_banner_title);
        View pets = FeederTest.latestPopup().getContentView();
        ((RecyclerView) pets.findViewById(R.id.rv_pet_list)).getChildAt(position).performClick();
        idle();
    }

    @Test
    public void headerOpensAddingAndHealthScreens() throws IOException {
        FeederTest.feederOfRex(this);
        MainActivity main = home();
        click(main, R.id.iv_banner_add);
        // The add button opens a popup; its add-machine item starts model selection.
        FeederTest.latestPopup().getContentView().findViewById(R.id.ll_add_machine).performClick();
        assertEquals(ChooseModelActivity.class.getName(), next().getComponent().getClassName());
        // Choosing an item dismisses the popup, so the next click on the add button opens it
        // again.
        assertTrue(!FeederTest.latestPopup().isShowing());
        click(main, R.id.iv_banner_add);
        FeederTest.latestPopup().getContentView().findViewById(R.id.ll_add_pet).performClick();
        assertEquals(ChooseTypeActivity.class.getName(), next().getComponent().getClassName());
        click(main, R.id.iv_health_feed);
        Intent health = next();
        assertEquals(HealthyFeedActivity.class.getName(), health.getComponent().getClassName());
        // HealthyFeedActivity receives its options as a bundle under bundle_name; is_from_main
        // marks a launch from home.
        assertTrue(health.getBundleExtra("bundle_name").getBoolean("is_from_main"));
    }

    @Test
    public void deviceListShowsEachFeederAndOpensItsDashboard() throws IOException {
        FeederTest.feederOfRex(this);
        // The model is registered for this MAC before binding; the list below then expects the
        // second device as Smart Feeder H1.
        server.setFeederModel("AA:BB:CC:DD:EE:02", 2);
        // Binding returns the new device id as a string.
        String second = (String) FeederTest.call(this, "POST", "provider-device-v2/device/bind", "{clientId:'AA:BB:CC:DD:EE:02'}");
        server.setDeviceState(second, 0, 1, 0, 0);
        MainActivity main = home();
        click(main, R.id.iv_device_list);
        AllDeviceActivity list = (AllDeviceActivity) follow();
        FeederTest.settle(this);
        // Two rows, each contributing its name and then its status text.
        assertEquals(List.of("Smart Feeder W1", list.getString(R.string.online), "Smart Feeder H1", list.getString(R.string.offline)),
                texts(list.rvMachine));
        // Row 1 is the second feeder, so its dashboard must receive that device id.
        list.rvMachine.getChildAt(1).performClick();
        FeederMainActivity feeder = followTo(FeederMainActivity.class);
        assertEquals(second, feeder.deviceId);
    }

    /**
     * Starts from the splash as a user would and follows the redirect to MainActivity; settle then
     * lets home's loads finish so the cards exist before the caller reads them.
     */
    MainActivity home() {
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        FeederTest.settle(this);
        return main;
    }

    /**
     * Idles first so a click's start request is recorded; getNextStartedActivity consumes that
     * intent, so successive calls return the launches in order and null once none remain.
     */
    Intent next() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * ViewPager2 holds its pages in an internal RecyclerView that is its first child; the first
     * row there is the first feeder card.
     */
    static View card(MainActivity main) {
        ViewPager2 pager = main.findViewById(R.id.vp_device_list);
        return ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
    }

    /** Taps the card's feed button, turns the wheel to the number of copies and confirms. */
    void feedByHand(MainActivity main, int copies) {
        card(main).findViewById(R.id.tv_one_key_manual).performClick();
        idle();
        View popup = FeederTest.latestPopup().getContentView();
        View wheel = popup.findViewById(R.id.wv_sex);
        // One wheel row is taken as twice dp_14 in pixels.
        float row = 2 * main.getResources().getDimension(R.dimen.dp_14);
        // The drag moves up by (copies - 1) rows plus one pixel from the wheel centre; e.g. with a
        // 200 px high wheel, row 28 and copies 3, to = 100 - 56 - 1 = 43.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y - (copies - 1) * row - 1;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and stay in column x, so the wheel receives them
        // as one drag gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Confirms whatever item the wheel now selects.
        popup.findViewById(R.id.btn_confirm).performClick();
    }
}
