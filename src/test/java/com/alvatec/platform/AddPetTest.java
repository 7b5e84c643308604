/*
 * Runs the add-pet wizard against the test server and checks what it saves and what it refuses.
 * addPet walks the screens from the pet list (type, name, breed, sex, birth date, weight, brand,
 * food, summary), reaching each next one with followTo. Other tests launch a single step directly,
 * passing a hand-built AddPetBundle wrapped by wizard. They then read the intent that step starts
 * with nextBundle, or assert that none started with assertNoScreenStarted. The static helpers turn
 * wheels, drag the weight ruler, touch the letter index and tap list rows, laying views out at
 * fixed pixel sizes first so that positions and rows exist.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.platform.activity.AddPetSuccessActivity;
import com.alvatec.platform.activity.AllPetsActivity;
import com.alvatec.platform.activity.ChooseBirthActivity;
import com.alvatec.platform.activity.ChooseBrandActivity;
import com.alvatec.platform.activity.ChooseFoodActivity;
import com.alvatec.platform.activity.ChooseSexActivity;
import com.alvatec.platform.activity.ChooseTypeActivity;
import com.alvatec.platform.activity.ChooseVarietiesActivity;
import com.alvatec.platform.activity.ChooseWeightActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.SetPetNameActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.view.SideBar;
import com.dordano.library.customview.WeightRulerView;
import com.dordano.library.timepicker.WheelView;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.AppManager;
import app.pet.common.PetCache;
import com.dordano.library.wheel.NumericWheelItem;

/** Adding a pet through the wizard, from the pet list of the user centre. */
public class AddPetTest extends AppTest {


    @Test
    public void dogAndCatAddedThroughWizardAppearInPetList() {
        loggedInUser("anna", "secret1", "13800000001");
        AllPetsActivity all = openPetList(this);
        // The new account has no pets, so the list's empty view shows once loading ends.
        waitUntil("empty pet list", () -> all.tvEmpty.getVisibility() == View.VISIBLE);
        // The breed picked from the letter index, the birthday on the wheels, the weight on the ruler.
        List<Activity> screens = addPet(all, R.id.ll_dog, "Rex", "S", R.id.rl_gg, new LocalDate(2020, 5, 1), 12.5f, 0, 0);
        // Index 8 is the summary screen; its texts must include the name, breed, weight with
        // capital Kg, brand and food.
        assertTrue(texts(screens.get(8).getWindow().getDecorView()).containsAll(List.of("Rex", "Shiba Inu", "12.5Kg", "Acorn Valley", "Adult Chicken & Rice")));
        // After the save, every wizard screen must be finishing and the app's temporary stack
        // empty.
        for (Activity screen : screens) {
            assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
        }
        assertTrue(AppManager.tempStack.isEmpty());
        // The breed found by typing, a spayed female, the weight the breed's range proposes.
        addPet(all, R.id.ll_cat, " Mimi ", "rag", R.id.rl_no_mm, null, 0, 2, 1);

        // The list's own controller is paused and resumed so that its resume runs again and it
        // reaches two items.
        controllerOf(this, all).pause().resume();
        waitUntil("list", () -> all.adapter != null && all.adapter.getItemCount() == 2);
        List<String> shown = texts(all.rvAllPet);
        // The padded name must come back trimmed; texts at positions 2 and 6 are left unchecked.
        assertEquals(List.of("Rex", "Shiba Inu", "12.5Kg", "Mimi", "Ragdoll", "6.0Kg"),
                List.of(shown.get(0), shown.get(1), shown.get(3), shown.get(4), shown.get(5), shown.get(7)));
        Pet rex = PetCache.getInstance().getPets().get(0);
        Pet mimi = PetCache.getInstance().getPets().get(1);
        // In order: type, sex, sterilization status, birth and food product id of the first pet,
        // then type, sex, status and food id of the second.
        assertEquals(List.of(1, 1, 0, new LocalDate(2020, 5, 1), 101, 2, 2, 1, 302),
                List.of(rex.getType(), rex.getSex(), rex.getSterilizationStatus(), rex.getBirth(), rex.getFoodProductId(),
                        mimi.getType(), mimi.getSex(), mimi.getSterilizationStatus(), mimi.getFoodProductId()));
    }

    /** Goes through the wizard from the pet list and saves; returns its screens, the summary last. */
    private List<Activity> addPet(AllPetsActivity all, int kind, String name, String find, int sexTile, LocalDate born, float kg, int brandRow, int foodRow) {
        tap(all.findViewById(R.id.btn_add_pet));
        ChooseTypeActivity type = followTo(ChooseTypeActivity.class);
        tap(type.findViewById(kind));
        click(type, R.id.ll_banner_right);
        SetPetNameActivity named = followTo(SetPetNameActivity.class);
        type(named, R.id.et_pet_name, name);
        click(named, R.id.ll_banner_right);
        ChooseVarietiesActivity breed = followTo(ChooseVarietiesActivity.class);
        waitUntil("breeds", () -> breed.adapter != null);
        // A single character is a letter of the side index, and anything longer goes into the
        // search box, which must then leave exactly one breed.
        if (find.length() == 1) {
            touchLetter(breed.sideBar, find);
        } else {
            type(breed, R.id.et_pet_type_search, find);
            assertEquals(1, breed.adapter.getItemCount());
        }
        // Taps the first visible breed: after touchLetter the list is only 40 px high, so this is
        // where the letter scrolled it; after a search it is the only match.
        row(breed.rvType, breed.layoutManager.findFirstVisibleItemPosition());
        click(breed, R.id.ll_banner_right);
        ChooseSexActivity sex = followTo(ChooseSexActivity.class);
        tap(sex.findViewById(sexTile));
        click(sex, R.id.ll_banner_right);
        ChooseBirthActivity birth = followTo(ChooseBirthActivity.class);
        // A null date leaves the wheels at what the screen set up.
        if (born != null) {
            pick(birth.wheelYear, born.getYear());
            pick(birth.wheelMonth, born.getMonthOfYear());
            pick(birth.wheelDay, born.getDayOfMonth());
        }
        click(birth, R.id.ll_banner_right);
        ChooseWeightActivity weight = followTo(ChooseWeightActivity.class);
        // A non-null idealText shows that the breed's weight range has loaded before the ruler is
        // touched.
        waitUntil("weight range", () -> weight.idealText != null);
        // A kg of zero or less keeps the weight the screen proposed.
        if (kg > 0) {
            drag(weight.rulerView, kg);
            assertEquals(kg + "kg", text(weight, R.id.tv_choose_weight_value));
        }
        click(weight, R.id.ll_banner_right);
        ChooseBrandActivity brand = followTo(ChooseBrandActivity.class);
        waitUntil("brands", () -> brand.adapter != null);
        // Tapping a brand row opens the food screen by itself, with no next button.
        row(brand.rvType, brandRow);
        ChooseFoodActivity food = followTo(ChooseFoodActivity.class);
        waitUntil("foods", () -> food.foodAdapter != null);
        row(food.rvFood, foodRow);
        click(food, R.id.ll_banner_right);
        AddPetSuccessActivity done = followTo(AddPetSuccessActivity.class);
        tap(done.findViewById(R.id.btn_pet_save));
        // Saving is asynchronous; the summary finishing marks it done.
        waitUntil("pet saved", done::isFinishing);
        return List.of(type, named, breed, sex, birth, weight, brand, food, done);
    }

    @Test
    public void wizardStepsRefuseToGoOnWithoutAChoice() {
        loggedInUser("ben", "secret1", "13800000002");
        // Launched with a null intent and nothing chosen, next may only show the toast.
        ChooseTypeActivity type = launch(ChooseTypeActivity.class, null);
        click(type, R.id.ll_banner_right);
        assertEquals(type.getString(R.string.please_select_pet_type), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();

        // A name made only of spaces must count as empty.
        SetPetNameActivity name = launch(SetPetNameActivity.class, wizard(new AddPetBundle()));
        type(name, R.id.et_pet_name, "   ");
        click(name, R.id.ll_banner_right);
        assertEquals(name.getString(R.string.please_entry_pet_name), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();

        ChooseSexActivity sex = launch(ChooseSexActivity.class, wizard(new AddPetBundle()));
        click(sex, R.id.ll_banner_right);
        assertEquals(sex.getString(R.string.please_select_pet_sex), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();
    }

    @Test
    public void birthWheelsOfferNoDayAfterToday() {
        loggedInUser("cleo", "secret1", "13800000003");
        // Joda time is fixed at noon on a set date only while the screen is created, so the wheels
        // are built for that day; finally restores the system clock even if launch throws.
        DateTimeUtils.setCurrentMillisFixed(new LocalDate(2024, 3, 15).toDateTimeAtStartOfDay().plusHours(12).getMillis());
        ChooseBirthActivity birth;
        try {
            birth = launch(ChooseBirthActivity.class, wizard(new AddPetBundle()));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        // Years run from 2000 up to the fixed year.
        assertEquals(List.of(2000, 2024), ends(birth.wheelYear));
        // A late day and month chosen in an earlier year do not carry over into the current one.
        pick(birth.wheelYear, 2023);
        pick(birth.wheelMonth, 12);
        pick(birth.wheelDay, 20);
        // Back in the fixed year, months end at 3, and with month 3 picked, days end at 15, the
        // fixed day.
        pick(birth.wheelYear, 2024);
        assertEquals(List.of(1, 3), ends(birth.wheelMonth));
        pick(birth.wheelMonth, 3);
        assertEquals(List.of(1, 15), ends(birth.wheelDay));
        // The day asserted below is 01, the first value on the day wheel, not the 20 picked
        // earlier; the form is year, month, day as eight digits.
        click(birth, R.id.ll_banner_right);
        // the date the wheels show goes on
        assertEquals("20240301", nextBundle().getBirth());
    }

    @Test
    public void weightOutsideTheBreedsRangeIsRefused() {
        loggedInUser("dora", "secret1", "13800000004");
        // Filled as the earlier steps would leave it: type, a breed with id and name, and sex.
        AddPetBundle beagle = new AddPetBundle();
        PetTypeEntity breed = new PetTypeEntity();
        breed.setId(1);
        breed.setName("Beagle");
        beagle.setPetType(1);
        beagle.setPetTypeEntity(breed);
        beagle.setPetSex(1);
        ChooseWeightActivity weight = launch(ChooseWeightActivity.class, wizard(beagle));
        waitUntil("weight range", () -> weight.idealText != null);
        // Before any drag the screen shows 11.0kg for this breed and sex.
        assertEquals("11.0kg", text(weight, R.id.tv_choose_weight_value));
        // 16 kg lies outside what the screen accepts, so next must only show the warning.
        drag(weight.rulerView, 16f);
        click(weight, R.id.ll_banner_right);
        assertEquals(weight.getString(R.string.out_weight_waring), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();
    }

    // ---- helpers, also used by PetTest ----

    /** From the start: launch, home, the user centre tab, its "my pets" row. */
    static AllPetsActivity openPetList(AppTest test) {
        test.launch(SplashActivity.class, null);
        MainActivity main = test.followTo(MainActivity.class);
        // The user centre is the last tab, selected by index; idle lets the tab's content be built
        // before its row is clicked.
        main.onTabSelect(main.tabEntities.size() - 1);
        test.idle();
        test.click(main, R.id.rl_mine_pet_title);
        return test.followTo(AllPetsActivity.class);
    }

    /** The wizard's state as a screen receives it. */
    static Intent wizard(AddPetBundle pet) {
        // Uses the same keys the app's own started intents carry, as nextBundle reads them: the
        // Bundle under bundle_name, the AddPetBundle inside it under pet_bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("pet_bundle", pet);
        return new Intent().putExtra("bundle_name", bundle);
    }

    static AddPetBundle nextBundle() {
        // getNextStartedActivity removes the intent it returns, so a second call sees the one
        // started after it; with none started, this throws NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getBundleExtra("bundle_name").getParcelable("pet_bundle");
    }

    static void assertNoScreenStarted() {
        // Passes only if no start is left unconsumed since the last follow or nextBundle.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Finds the controller that launch created for this activity, so its lifecycle can be driven;
     * an activity not launched by this test fails.
     */
    static ActivityController<?> controllerOf(AppTest test, Activity activity) {
        for (ActivityController<?> c : test.controllers) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not launched here");
    }


    /** Taps a row of a list, as laid out on a phone screen. */
    static void row(RecyclerView list, int position) {
        // Measured and laid out at 480 by 1600 px so that view holders exist; a row not laid out
        // gives null and fails with NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Touches a letter of the index beside a list; the list is then laid out in a one-row window. */
    static void touchLetter(SideBar bar, String letter) {
        // With the bar 540 px high, each letter gets an equal band, and y is the middle of the
        // letter's band.
        bar.layout(0, 0, 24, 540);
        // Example: with 18 letters, the third (index 2) is touched at 2.5 * 540 / 18 = 75 px.
        float y = (java.util.Arrays.asList(bar.letters).indexOf(letter) + 0.5f) * 540 / bar.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // The list is a sibling found through the bar's parent; at 40 px high, its first visible
        // position is where the letter scrolled it.
        View list = ((View) bar.getParent()).findViewById(R.id.rv_pet_type);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40);
    }

    /** Turns a wheel to the row showing value and lets it settle there. */
    static void pick(WheelView wheel, int value) {
        // Finds the row whose NumericWheelItem value matches, scrolls there animated, then
        // advances time.
        for (int i = 0; i < wheel.items.length; i++) {
            if (((NumericWheelItem) wheel.items[i]).getValue() == value) {
                wheel.scrollToRow(i, true);
                // Twenty frames of 20 ms give the animation 400 ms of looper time, with
                // computeScroll called by hand for each frame.
                for (int frame = 0; frame < 20; frame++) {
                    // the frames the system would draw while the wheel turns
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    wheel.computeScroll();
                }
                // The wheel must have settled on exactly that row.
                assertEquals(i, wheel.getSelectedIndex());
                return;
            }
        }
        // The failure message names the wheel's first and last values.
        throw new AssertionError(value + " not on the wheel " + ends(wheel));
    }

    /**
     * The first and last values, which are the wheel's range when its items are in order.
     */
    static List<Integer> ends(WheelView wheel) {
        List<Integer> out = new ArrayList<>();
        out.add(((NumericWheelItem) wheel.items[0]).getValue());
        out.add(((NumericWheelItem) wheel.items[wheel.items.length - 1]).getValue());
        return out;
    }

    /** Drags the ruler with a finger until the given weight is under its middle, then lifts it. */
    static void drag(WeightRulerView ruler, float kg) {
        // Pixels to move are the weight change in tenths, rounded, times tickSpacing; for example,
        // from 11.0 to 12.5 kg is 15 ticks, and a heavier weight moves the finger left.
        float distance = Math.round((kg - ruler.currentValue) * 10) * ruler.tickSpacing;
        long t = SystemClock.uptimeMillis();
        float x = 400;
        // Down at x 400, one move a second later to the end point, and up a second after that; the
        // looper is then drained so the ruler settles.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - distance, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - distance, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
