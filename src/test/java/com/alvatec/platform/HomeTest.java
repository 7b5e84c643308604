package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.fragment.IndexFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The home tab: the current pet's feeders as cards, and the one-key manual feed on a card. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsFeederCardAndFeedsByHand() throws IOException {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"));
        org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forOffsetHours(8));
        loggedInUser("amy", "secret1", "13800000001");
        int pet = ((Number) call("POST", "provider-pet-v2/pet", "{type:1,name:'Rex',categoryId:1,sex:1,birth:'20200101',weight:12,foodProductId:101}")).intValue();
        String device = (String) call("POST", "provider-device-v2/device/bind", "{clientId:'AA:BB:CC:DD:EE:01',petIds:[" + pet + "]}");
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        idle();
        System.out.println("[home] " + texts(main.getWindow().getDecorView()));
        ViewPager2 pager = main.findViewById(R.id.vp_device_list);
        View card = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).getChildAt(0);
        card.findViewById(R.id.tv_one_key_manual).performClick();
        idle();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(R.id.wv_sex);
        System.out.println("[home] wheel " + wheel.getWidth() + "x" + wheel.getHeight());
        float row = 2 * main.getResources().getDimension(R.dimen.dp_14);
        drag(wheel, 2 * row + 1);
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("[home] toast " + ShadowToast.getTextOfLatestToast());
        card.performClick();
        idle();
        com.alvatec.platform.activity.FeederMainActivity feeder = followTo(com.alvatec.platform.activity.FeederMainActivity.class);
        waitUntil("machine", () -> feeder.machineLoaded);
        for (int i = 0; i < 20; i++) { idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        System.out.println("[feeder] pages " + feeder.fragments.size() + " current " + feeder.vpInfo.getCurrentItem());
        for (app.fragment.FeedFragment f : feeder.fragments) System.out.println("[feeder] page added=" + f.isAdded() + " rec=" + f.feedRecord + " items=" + (f.feedRecord == null ? null : f.feedRecord.getItems()) + " n=" + f.recordAdapter.getData().size() + " rv=" + f.rvFeedRecord.getHeight() + "/" + f.rvFeedRecord.getChildCount() + " vp=" + feeder.vpInfo.getHeight() + " view=" + (f.getView() == null ? null : texts(f.getView())));
        System.out.println("[feeder] " + texts(feeder.getWindow().getDecorView()));
    }

    /** Drags a view upwards by the given distance, as a finger would. */
    void drag(View view, float up) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - up, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** A request to the stand-in server as the signed-in user; returns the reply's data. */
    Object call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", mmkv().decodeString("token", ""));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.parseObject(json).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        }
    }
}
