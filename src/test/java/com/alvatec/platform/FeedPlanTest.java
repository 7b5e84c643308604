/*
 * Drives the feeding-plan screens end to end under Robolectric against the test server. Each test
 * signs a user in with a bound feeder, opens the pairing-success screen and makes a plan from it,
 * then checks both what the screens show and what the server stored, read through feederInfo. Taps
 * go through FeederSettingTest.tap so consecutive taps are spaced apart. Popups are read as the
 * newest popup window, time wheels are set by synthetic touch drags, and portions are set through
 * the ruler's listener. Finished sub-screens hand their results back through backTo, and after
 * each test the feeder screen is paused so its polling stops.
 */
package com.alvatec.platform;

import static com.alvatec.platform.FeederSettingTest.feederInfo;
import static com.alvatec.platform.FeederSettingTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.*;
import com.dordano.library.customview.ArcRulerView;
import com.zyyoona7.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import app.ui.popup.CopiesRulerPopup;
import app.ui.popup.FeederTimePopup;
import app.ui.popup.SurePopup;

/** The feeding plan made after pairing, then viewed, switched and edited. */
public class FeedPlanTest extends AppTest {

    /** The one-key plan; the plan screen shows it and switches it off and on. */
    @Test
    public void oneKeyPlanThenSwitchedOffAndOn() throws IOException {
        // Both launches happen inside pairedFeeder, so the home screen is running before the
        // pairing screen opens on top of it.
        String device = pairedFeeder();
        tap(paired(device), R.id.btn_one_key_created);
        FeederMainActivity feeder = followTo(FeederMainActivity.class);
        idle();
        // Making the one-key plan ends on the feeder screen with a popup saying the plan was
        // generated; popup() returns the newest popup, so this check has to come before any other
        // popup opens.
        assertTrue(popup() instanceof SurePopup && popup().isShowing());
        assertTrue(texts(popup().getContentView()).contains(feeder.getString(R.string.feeding_plan_has_generated)));
        // executedStatus is 1 while a plan runs and 0 once it is switched off, as the later steps
        // show; the generated plan starts out running.
        JSONObject generated = feederInfo(this, device).getJSONObject("feedPlan");
        assertEquals(1, generated.getIntValue("executedStatus"));
        // Dismissing here leaves no popup open when the plan screen is reached.
        popup().dismiss();

        FeedPlanActivity plan = planScreen(feeder);
        // The summary must show the meal count, the daily portions, their weight at six grams a
        // portion (5 portions give 30 g) and the Sunday label.
        int meals = generated.getJSONArray("items").size(), copies = generated.getIntValue("copies");
        assertTrue(texts(plan.getWindow().getDecorView()).containsAll(List.of(String.valueOf(meals), String.valueOf(copies),
                String.format(plan.getString(R.string.about_weight_g), copies * 6), plan.getString(R.string.sunday))));
        // Switching off asks for confirmation first; after that the button reads open_plan and the
        // server stores 0.
        tap(plan, R.id.btn_close_plan);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil("plan off", () -> text(plan, R.id.btn_close_plan).equals(plan.getString(R.string.open_plan)));
        assertEquals(0, feederInfo(this, device).getJSONObject("feedPlan").getIntValue("executedStatus"));
        // Switching back on needs no confirmation popup.
        tap(plan, R.id.btn_close_plan);
        waitUntil("plan on", () -> text(plan, R.id.btn_close_plan).equals(plan.getString(R.string.close_plan)));
        assertEquals(1, feederInfo(this, device).getJSONObject("feedPlan").getIntValue("executedStatus"));
    }

    /** A manual weekday plan of two meals is made, then edited; a meal 3 minutes from another is refused. */
    @Test
    public void manualPlanMadeThenEdited() throws IOException {
        String device = pairedFeeder();
        tap(paired(device), R.id.btn_manual_created);
        CreatePlanActivity create = followTo(CreatePlanActivity.class);
        // The list names each meal by its time, so 07:30 is listed as breakfast and 18:00 as
        // dinner, each followed by its portions text.
        addMeal(create, 7, 30, 2);
        addMeal(create, 18, 0, 3);
        assertEquals(List.of("07:30", create.getString(R.string.breakfast), copies(create, 2), "18:00", create.getString(R.string.dinner),
                copies(create, 3)), texts(create.rvFeedItem));
        // Tapping the sixth and seventh cycle cells clears those two days, which the server stores
        // as seven flags with the last two off: 1111100.
        create.gvFeedCycleItem.getChildAt(5).performClick();
        create.gvFeedCycleItem.getChildAt(6).performClick();
        tap(create, R.id.btn_use);
        FeederMainActivity feeder = followTo(FeederMainActivity.class);
        assertEquals("1111100", feederInfo(this, device).getJSONObject("feedPlan").getString("repeat"));

        FeedPlanActivity plan = planScreen(feeder);
        // Saturday, cleared above, must be missing from the plan screen.
        assertFalse(texts(plan.getWindow().getDecorView()).contains(plan.getString(R.string.saturday)));
        // A manually made plan is saved switched off, so this single tap, with no confirmation,
        // turns it on before editing.
        tap(plan, R.id.btn_close_plan);
        waitUntil("plan on", () -> plan.planOpen);
        tap(plan, R.id.btn_edit_plan);
        EditPlanActivity edit = followTo(EditPlanActivity.class);

        // Row 1 is dinner; its new time of 18:30 reaches the edit list only once the result is
        // handed back.
        tapRow(edit, 1);
        AddOrUpdateFeedPlanActivity dinner = followTo(AddOrUpdateFeedPlanActivity.class);
        setTime(dinner, 18, 30);
        tap(dinner, R.id.btn_save);
        backTo(edit, dinner, () -> texts(edit.rvFeedItem).contains("18:30"));

        // Deleting breakfast asks for confirmation and leaves dinner as the only row.
        tapRow(edit, 0);
        AddOrUpdateFeedPlanActivity breakfast = followTo(AddOrUpdateFeedPlanActivity.class);
        tap(breakfast, R.id.btn_delete);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        backTo(edit, breakfast, () -> !texts(edit.rvFeedItem).contains("07:30"));
        assertEquals(List.of("18:30", edit.getString(R.string.dinner), copies(edit, 3)), texts(edit.rvFeedItem));

        // A new meal three minutes after dinner; the portions popup opens at its default of 1,
        // which is kept.
        tap(edit, R.id.iv_item_add);
        AddOrUpdateFeedPlanActivity near = followTo(AddOrUpdateFeedPlanActivity.class);
        setTime(near, 18, 33);
        tap(near, R.id.rl_copies);
        assertEquals("1", ((TextView) popup().getContentView().findViewById(R.id.tv_copies)).getText().toString());
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        // The save is refused with a toast about the five-minute gap, the screen stays open, and
        // the server still holds one meal.
        tap(near, R.id.btn_create);
        assertTrue(ShadowToast.showedToast("喂食计划餐次之间不能少于5分钟,请选择其他时间"));
        assertFalse(near.isFinishing());
        assertEquals(1, feederInfo(this, device).getJSONObject("feedPlan").getJSONArray("items").size());

        // Meals repeat daily, so 23:58 and 00:01 are 3 minutes apart too.
        setTime(near, 23, 58);
        // 23:58 is far enough from 18:30, so this save succeeds and the plan holds two meals.
        tap(near, R.id.btn_create);
        backTo(edit, near, () -> texts(edit.rvFeedItem).contains("23:58"));
        tap(edit, R.id.iv_item_add);
        AddOrUpdateFeedPlanActivity afterMidnight = followTo(AddOrUpdateFeedPlanActivity.class);
        setTime(afterMidnight, 0, 1);
        tap(afterMidnight, R.id.rl_copies);
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        // The refused meal leaves the screen open and the server's count at two.
        tap(afterMidnight, R.id.btn_create);
        assertFalse(afterMidnight.isFinishing());
        assertEquals(2, feederInfo(this, device).getJSONObject("feedPlan").getJSONArray("items").size());
    }

    @After
    public void stopPolling() {
        FeederSettingTest.stopPolling(this);
    }

    /**
     * Portion text as the screens format it: copies 3 fills the feeder_copies pattern with 3.
     */
    private static String copies(Activity screen, int copies) {
        return String.format(screen.getString(R.string.feeder_copies), copies);
    }

    /**
     * Unlike FeederSettingTest.pairedFeeder, this also starts the app and waits for the home
     * screen, so later screens stack on a running app.
     */
    private String pairedFeeder() throws IOException {
        String device = FeederSettingTest.pairedFeeder(this);
        launch(SplashActivity.class, null);
        followTo(MainActivity.class);
        return device;
    }

    /** The screen pairing ends on. */
    private ConnectDeviceSuccessActivity paired(String device) {
        return launch(ConnectDeviceSuccessActivity.class, FeederSettingTest.withDevice(ConnectDeviceSuccessActivity.class, device));
    }

    private FeedPlanActivity planScreen(FeederMainActivity feeder) {
        // The plan row is tapped only after the feeder screen has loaded its machine data.
        waitUntil("feeder loaded", () -> feeder.machineLoaded);
        tap(feeder, R.id.rl_feeder_plan);
        return followTo(FeedPlanActivity.class);
    }

    /** Adds a meal (time and portions; the name follows the time) and waits for the list to show it. */
    private void addMeal(Activity list, int hour, int minute, int copies) {
        tap(list, R.id.iv_item_add);
        AddOrUpdateFeedPlanActivity add = followTo(AddOrUpdateFeedPlanActivity.class);
        setTime(add, hour, minute);
        tap(add, R.id.rl_copies);
        // The ruler is not dragged: its value listener is called with the portion count, and the
        // popup's save button then applies it.
        CopiesRulerPopup portions = (CopiesRulerPopup) popup();
        ((ArcRulerView) portions.getContentView().findViewById(R.id.arv)).valueChangeListener.onValueChanged(copies);
        portions.getContentView().findViewById(R.id.btn_save).performClick();
        tap(add, R.id.btn_create);
        // The list shows zero-padded times, so hour 7 and minute 30 are looked for as 07:30.
        String at = String.format("%02d:%02d", hour, minute);
        backTo(list, add, () -> texts(list.getWindow().getDecorView()).contains(at));
    }

    private void setTime(AddOrUpdateFeedPlanActivity add, int hour, int minute) {
        tap(add, R.id.rl_time);
        FeederTimePopup time = (FeederTimePopup) popup();
        // Wheel row height is taken as twice the sp_20 dimension; drag turns a row count into
        // pixels with it.
        float row = add.getResources().getDimension(R.dimen.sp_20) * 2;
        drag(time.hourWheel, hour, row);
        drag(time.minuteWheel, minute, row);
        time.getContentView().findViewById(R.id.btn_save).performClick();
    }

    /** The user drags a wheel of numbers until the given one is in the middle. */
    private static void drag(WheelView<String> wheel, int value, float row) {
        // Steps is how many rows the wheel must move: from a selected 0 to 7 gives 7, and from 30
        // to 0 gives -30.
        int steps = value - Integer.parseInt(wheel.getSelectedItemData());
        if (steps == 0) {
            return; // already there: a touch that does not move would pick the row under it
        }
        // The finger goes down at y 1000 and moves half a row past the step count, upward for
        // positive steps and downward for negative ones; with a 40 px row and 7 steps it lifts at
        // 1000 - 7.5 * 40 = 700, and with -3 steps at 1140.
        float y = 1000 - (steps + Math.signum(steps) / 2) * row;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent in that order with one timestamp, so the whole gesture takes
        // no time.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 1000 : y, 0));
        }
    }

    private void tapRow(EditPlanActivity edit, int position) {
        // pause spaces this click from the previous one just as tap does; the row's view holder
        // must already be laid out, or the lookup returns null.
        pause();
        edit.rvFeedItem.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until a screen closes, hands its result to the screen that started it (as the system would), then waits for that one. */
    private void backTo(Activity parent, Activity child, java.util.function.BooleanSupplier shown) {
        waitUntil("closed", child::isFinishing);
        ShadowActivity done = shadowOf(child);
        // Robolectric does not deliver a finished activity's result on its own; receiveResult
        // matches the child's intent to the request the parent started it with, then passes on the
        // result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), done.getResultCode(), done.getResultIntent());
        waitUntil("shown", shown);
    }

    private void tap(Activity activity, int id) {
        FeederSettingTest.tap(this, activity, id);
    }
}
