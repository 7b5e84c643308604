/*
 * Lets the user pick a pet's birth date on three wheels (year, month, day), limited to the first
 * day of 2000 through today, and then passes the date on. initView reads the pet or the add-pet
 * bundle from arguments. initData builds the wheels, calls setDateRange and then setSelectedDate,
 * which scrolls the wheels and attaches their listeners. Each wheel change moves selectedDate by a
 * difference and rebuilds the lower wheels through updateMonthItems and updateDayItems, which clip
 * their ranges at startDate and endDate. viewInitialized is cleared during a rebuild and set at
 * its end, and the confirm click acts only while it is set.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.timepicker.WheelItemView;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import com.dordano.library.wheel.NumericWheelItem;

import org.joda.time.LocalDate;

/**
 * This is the ARouter route that opens the screen; its arguments arrive through the companion
 * injector under "bundle_name".
 */
@Route(path = "/app/ChooseBirthActivity")
public class ChooseBirthActivity extends BaseActivity {

    @BindView(R.id.ll_choose_age_date)
    public LinearLayout llDate;
    @BindView(R.id.hb_age)
    public HeadBanner headBanner;
    @BindView(R.id.iv_age_bg)
    public ImageView ivAgeBg;
    @BindView(R.id.iv_age_people)
    public ImageView ivAgePeople;
    @BindView(R.id.iv_age_dialog)
    public ImageView ivAgeDialog;
    @BindView(R.id.iv_choose_age_title)
    public ImageView ivChooseAgeTitle;

    /**
     * The wheels are built in code by initData rather than bound, so they are null until initData
     * runs.
     */
    public WheelItemView wheelYear;
    public WheelItemView wheelMonth;
    public WheelItemView wheelDay;

    /**
     * These hold the items each wheel currently shows, in ascending order. Listeners map a wheel
     * position to a value through these arrays, so each array must be replaced together with its
     * wheel's setItems call.
     */
    public NumericWheelItem[] yearItems;
    public NumericWheelItem[] monthItems;
    public NumericWheelItem[] dayItems;

    /**
     * The overall span is set in initView; startDate and endDate hold the copies the wheels
     * actually use, made in setDateRange.
     */
    public LocalDate minDate;
    public LocalDate maxDate;
    public LocalDate startDate = new LocalDate();
    public LocalDate endDate = new LocalDate();
    /**
     * The date the wheels represent; every listener and rebuild moves it, and the confirm click
     * formats it.
     */
    public LocalDate selectedDate = new LocalDate();
    /**
     * This is a guard flag: checkInitialized throws while it is false, and the confirm click
     * ignores taps. Listeners clear it, and updateDayItems or the day listener sets it again.
     */
    public boolean viewInitialized = false;
    /**
     * When true, rebuilt month and day wheels keep the current value if it is still in range; when
     * false, they jump to index 0.
     */
    public boolean usePreselected = false;
    /**
     * A value of 1 selects the dog artwork in initData; it stays 0 when no arguments arrived.
     */
    public int petType;
    public boolean isUpdate;
    public Pet pet;
    public AddPetBundle petBundle;

    /**
     * The ARouter injector fills this from the Intent extra "bundle_name"; it is also extended and
     * reused as the Bundle passed to the next screen.
     */
    @Autowired(name = "bundle_name")
    public Bundle arguments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_age;
    }

    private boolean isSameValue(int val1, int val2) {
        return val1 == val2;
    }

    /**
     * initWheelItems, setDateRange and setSelectedDate call this first, so they can only run after
     * initData has set viewInitialized.
     */
    private void checkInitialized() {
        if (!viewInitialized) {
            throw new IllegalStateException("View wasn't initialized, call showShort() first.");
        }
    }

    /**
     * A linear search for the first item whose value matches. It returns 0 for a match at the
     * first position and also when nothing matches or the array is empty, so a missing value lands
     * the wheel on its first item.
     */
    private int findIndex(NumericWheelItem[] array, int value) {
        int index = 0;

        for (int i = 0; i < array.length; i++) {
            if (isSameValue(value, array[i].getValue())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Fills all three wheels from the startDate and endDate fields alone. Years span the two
     * dates' years, but months and days span only the two dates' own month and day numbers;
     * selectWheelItems later rebuilds these provisional sets. With startDate on the first of
     * January, months run from 1 to endDate's month.
     */
    private void initWheelItems() {
        checkInitialized();

        int minYear = startDate.getYear();
        int maxYear = endDate.getYear();

        int minMonth = startDate.getMonthOfYear();
        int maxMonth = endDate.getMonthOfYear();

        int minDayOfMonth = startDate.getDayOfMonth();
        int maxDayOfMonth = endDate.getDayOfMonth();

        // item types: 0 year, 1 month, 2 day
        yearItems = createItems(0, minYear, maxYear);
        monthItems = createItems(1, minMonth, maxMonth);
        dayItems = createItems(2, minDayOfMonth, maxDayOfMonth);

        wheelYear.setItems(yearItems);
        wheelMonth.setItems(monthItems);
        wheelDay.setItems(dayItems);
    }

    /**
     * Listeners are attached only in setSelectedDate, after selectWheelItems has scrolled the
     * wheels, so those first scrolls happen before any handler is set.
     */
    private void setWheelListeners() {
        wheelYear.setOnSelectedListener((parent, position) -> {
            // The flag is cleared so that a confirm tap during the rebuild is ignored;
            // updateMonthItems ends in updateDayItems, which sets it again.
            viewInitialized = false;
            int oldValue = selectedDate.year().get();
            int newValue = yearItems[position].getValue();
            // The date moves by the difference instead of being rebuilt: going from year 2010 to
            // an item of 2015 gives diff 5 and plusYears(5), keeping the month and day.
            int diff = newValue - oldValue;
            selectedDate = selectedDate.plusYears(diff);
            updateMonthItems();
        });

        wheelMonth.setOnSelectedListener((parent, position) -> {
            viewInitialized = false;
            int oldValue = selectedDate.monthOfYear().get();
            int newValue = monthItems[position].getValue();
            int diff = newValue - oldValue;
            selectedDate = selectedDate.plusMonths(diff);
            // Only the day wheel depends on the month, so only the day wheel is rebuilt.
            updateDayItems();
        });

        wheelDay.setOnSelectedListener((parent, position) -> {
            viewInitialized = false;
            int oldValue = selectedDate.dayOfMonth().get();
            int newValue = dayItems[position].getValue();
            int diff = newValue - oldValue;
            selectedDate = selectedDate.plusDays(diff);
            // There is no lower wheel to rebuild, so the flag is restored here directly.
            viewInitialized = true;
        });
    }

    /**
     * Scrolls each wheel to the index of selectedDate's part in the current arrays. It then
     * rebuilds the month and day wheels so their ranges fit the selected year and month.
     */
    private void selectWheelItems() {
        int selectedYear = selectedDate.getYear();
        int selectedMonth = selectedDate.getMonthOfYear();
        int selectedDayOfMonth = selectedDate.getDayOfMonth();

        int selectedYearIndex = findIndex(yearItems, selectedYear);
        wheelYear.smoothScrollTo(selectedYearIndex, false);

        int selectedMonthIndex = findIndex(monthItems, selectedMonth);
        wheelMonth.smoothScrollTo(selectedMonthIndex, false);

        int selectedDayIndex = findIndex(dayItems, selectedDayOfMonth);
        wheelDay.smoothScrollTo(selectedDayIndex, false);

        updateMonthItems();
        updateDayItems();
    }

    /**
     * Rebuilds the month wheel for the selected year. In startDate's year, months run from
     * startDate's month to 12; in endDate's year, from 1 to endDate's month; in any other year,
     * from 1 to 12. When both dates share a year, the first case wins. Example: with endDate in
     * month 5 and that year selected, monthCount = 5 - 1 + 1 = 5.
     */
    private void updateMonthItems() {
        int minYear = startDate.getYear();
        int maxYear = endDate.getYear();
        int selectedYear = selectedDate.getYear();

        int minMonth = startDate.getMonthOfYear();
        int maxMonth = endDate.getMonthOfYear();
        int selectedMonth = selectedDate.getMonthOfYear();

        int firstMonth;
        int lastMonth;

        if (isSameValue(selectedYear, minYear)) {
            firstMonth = minMonth;
            lastMonth = selectedDate.monthOfYear().getMaximumValue();
        } else if (isSameValue(selectedYear, maxYear)) {
            firstMonth = 1;
            lastMonth = maxMonth;
        } else {
            firstMonth = 1;
            lastMonth = selectedDate.monthOfYear().getMaximumValue();
        }

        int monthCount = lastMonth - firstMonth + 1;
        monthItems = new NumericWheelItem[monthCount];

        int index = -1;
        int monthIndexToSelect = -1;

        // index counts positions from 0 while i walks the month numbers, and monthIndexToSelect
        // records where the current month landed.
        for (int i = firstMonth; i <= lastMonth; i++) {
            index++;
            monthItems[index] = new NumericWheelItem(1, i);
            if (isSameValue(selectedMonth, i)) {
                monthIndexToSelect = index;
            }
        }

        // Without usePreselected, or when the kept month falls outside the new range, the wheel
        // jumps to its first item, and the date follows the wheel.
        if (!usePreselected || monthIndexToSelect == -1) {
            monthIndexToSelect = 0;
        }
        // selectedDate moves to the month the wheel will show, keeping the two in step before the
        // day wheel is rebuilt from it.
        selectedDate = selectedDate.withMonthOfYear(monthItems[monthIndexToSelect].getValue());

        wheelMonth.setItems(monthItems);
        wheelMonth.smoothScrollTo(monthIndexToSelect, false);

        // The day range depends on the month just chosen, so the day wheel follows.
        updateDayItems();
    }

    /**
     * Rebuilds the day wheel for the selected year and month. Days start at startDate's day in
     * startDate's month and end at endDate's day in endDate's month; otherwise the wheel covers
     * the whole month. The month length comes from Joda's dayOfMonth maximum, so February of a
     * leap year yields 29 items.
     */
    private void updateDayItems() {
        int minYear = startDate.getYear();
        int maxYear = endDate.getYear();
        int selectedYear = selectedDate.getYear();

        int minMonth = startDate.getMonthOfYear();
        int maxMonth = endDate.getMonthOfYear();
        int selectedMonth = selectedDate.getMonthOfYear();

        int minDay = startDate.getDayOfMonth();
        int maxDay = endDate.getDayOfMonth();
        int selectedDay = selectedDate.getDayOfMonth();

        int firstDay;
        int lastDay;

        if (isSameValue(selectedYear, minYear) && isSameValue(selectedMonth, minMonth)) {
            firstDay = minDay;
            lastDay = selectedDate.dayOfMonth().getMaximumValue();
        } else if ((isSameValue(selectedYear, maxYear) && isSameValue(selectedMonth, maxMonth))
                || (isSameValue(selectedMonth, maxMonth) && isSameValue(selectedYear, maxYear))) {
            firstDay = 1;
            lastDay = maxDay;
        } else {
            firstDay = 1;
            lastDay = selectedDate.dayOfMonth().getMaximumValue();
        }

        int dayCount = lastDay - firstDay + 1;
        dayItems = new NumericWheelItem[dayCount];

        int index = -1;
        int dayIndexToSelect = -1;

        for (int i = firstDay; i <= lastDay; i++) {
            index++;
            dayItems[index] = new NumericWheelItem(2, i);
            if (isSameValue(selectedDay, i)) {
                dayIndexToSelect = index;
            }
        }

        // The same fallback rule as the month wheel applies: index 0, unless usePreselected holds
        // and the current day is in range.
        if (!usePreselected || dayIndexToSelect == -1) {
            dayIndexToSelect = 0;
        }
        // Assigning after the range is built keeps selectedDate equal to the day the wheel shows.
        selectedDate = selectedDate.withDayOfMonth(dayItems[dayIndexToSelect].getValue());

        wheelDay.setItems(dayItems);
        wheelDay.smoothScrollTo(dayIndexToSelect, false);
        // This is the end of every rebuild chain, so confirm taps take effect again from here.
        viewInitialized = true;
    }

    /**
     * Builds one item for every integer from minValue to maxValue inclusive, tagged with type. For
     * example, createItems(1, 1, 5) gives five month items valued 1 to 5. If minValue exceeds
     * maxValue + 1, the array size is negative and the call throws.
     */
    private NumericWheelItem[] createItems(int type, int minValue, int maxValue) {
        NumericWheelItem[] items = new NumericWheelItem[maxValue - minValue + 1];

        int index = -1;

        for (int i = minValue; i <= maxValue; i++) {
            items[++index] = new NumericWheelItem(type, i);
        }

        return items;
    }

    /**
     * Sets the range of selectable dates.
     *
     * @param startDate    Minimum selectable date, also taken as the selected date.
     * @param endDate      Maximum selectable date.
     * @param usePreselect Whether refilled wheels keep the selected value instead of jumping to their first item.
     */
    public void setDateRange(@NonNull LocalDate startDate, @NonNull LocalDate endDate, boolean usePreselect) {
        checkInitialized();

        if (startDate.isAfter(endDate)) {
            throw new IllegalArgumentException("start date should be before end date");
        }

        // Both bounds are copied into new LocalDate instances; selectedDate starts at the lower
        // bound until setSelectedDate replaces it.
        this.startDate = new LocalDate(startDate);
        this.endDate = new LocalDate(endDate);
        this.selectedDate = startDate;
        usePreselected = usePreselect;

        initWheelItems();
    }

    /**
     * This must follow setDateRange, because its check uses that startDate and the arrays it
     * searches are the ones initWheelItems filled. A date before startDate throws
     * IllegalArgumentException.
     */
    public void setSelectedDate(@NonNull LocalDate selectedDate) {
        checkInitialized();

        if (selectedDate.isBefore(startDate)) {
            throw new IllegalArgumentException("selected date must be between start date and end date");
        }

        this.selectedDate = new LocalDate(selectedDate);
        selectWheelItems();
        // Listeners are attached last, after the wheels have been scrolled to the selected date.
        setWheelListeners();
    }

    @Override
    public void initView() {
        addToTempStack();
        // Without arguments, both branches are skipped: isUpdate stays false, petBundle stays null
        // and petType stays 0, so the confirm click later does nothing.
        if (null != arguments) {
            isUpdate = arguments.getBoolean("is_update");
            // Update mode edits an existing Pet; otherwise an AddPetBundle is extended. Either
            // object missing closes the screen.
            if (isUpdate) {
                pet = arguments.getParcelable("pet");
                if (null == pet) {
                    finish();
                    return;
                }
                petType = pet.getType();
            } else {
                petBundle = arguments.getParcelable("pet_bundle");
                if (null == petBundle) {
                    finish();
                    return;
                }
                petType = petBundle.getPetType();
            }
        }

        // The selectable span runs from the first day of 2000 through today's date, rebuilt from
        // its year, month and day.
        minDate = new LocalDate(2000, 1, 1);
        maxDate = new LocalDate();

        LocalDate currentDate = new LocalDate();
        maxDate = new LocalDate(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth());
    }

    @Override
    public void initData() {
        // This is set before setDateRange and setSelectedDate, which would otherwise throw through
        // checkInitialized.
        viewInitialized = true;

        if (isUpdate) {
            // Update mode shows a confirm label on the right of the banner.
            headBanner.setRight(getString(R.string.confirm));
        }

        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };

        headBanner.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Taps are ignored mid-rebuild while viewInitialized is false.
                if (viewInitialized) {
                    if (isUpdate) {
                        // Update mode writes the date as yyyy-MM-dd onto the pet (year 2015, month
                        // 3, day 7 gives 2015-03-07) and returns the pet as the result.
                        pet.setBirth(selectedDate.toString("yyyy-MM-dd"));
                        Intent intent = new Intent();
                        intent.putExtra("pet", pet);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (null != petBundle) {
                        // Add mode stores the compact yyyyMMdd form (20150307 for the same date),
                        // puts the bundle back into arguments and opens the weight screen with it.
                        petBundle.setBirth(selectedDate.toString("yyyyMMdd"));
                        arguments.putParcelable("pet_bundle", petBundle);
                        navigateTo("/app/ChooseWeightActivity", arguments, false);
                    }
                }
            }
        };

        // pet type 1 uses the dog artwork
        if (1 == petType) {
            ivAgeBg.setImageResource(R.mipmap.choose_age_bg_dog);
            ivAgeBg.setBackgroundColor(Color.parseColor("#FFF0F0"));
            ivAgePeople.setImageResource(R.drawable.ic_choose_age_people_dog);
        } else {
            ivAgeBg.setImageResource(R.mipmap.choose_age_bg);
            ivAgeBg.setBackgroundColor(Color.parseColor("#F9FAFF"));
            ivAgePeople.setImageResource(R.drawable.ic_choose_age_people);
        }

        // Three wheels of equal weight share llDate's width, each showing five rows. They exist
        // only from here on, so the date setup must come after.
        wheelYear = new WheelItemView(llDate.getContext());
        wheelYear.setItemVerticalSpace(32);
        wheelYear.setShowCount(5);
        llDate.addView(wheelYear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        wheelMonth = new WheelItemView(llDate.getContext());
        wheelMonth.setItemVerticalSpace(32);
        wheelMonth.setShowCount(5);
        llDate.addView(wheelMonth, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        wheelDay = new WheelItemView(llDate.getContext());
        wheelDay.setItemVerticalSpace(32);
        wheelDay.setShowCount(5);
        llDate.addView(wheelDay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // The range is set first, then the selection, because setDateRange fills the arrays that
        // setSelectedDate searches. With usePreselect true, rebuilt wheels keep the chosen month
        // and day when they are still in range.
        setDateRange(minDate, maxDate, true);

        if (isUpdate) {
            // Update mode starts from the pet's stored birth date, and add mode starts from today.
            setSelectedDate(pet.getBirth());
        } else {
            setSelectedDate(new LocalDate());
        }
    }

}
