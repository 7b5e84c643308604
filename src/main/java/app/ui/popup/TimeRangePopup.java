/*
 * Lets the user pick a start and end time of day on four wheels, hour and minute for each, and
 * reports both as minute values on save. The constructor inflates the layout and adds the wheels
 * to the ll_time row. It must then call setRange before setSelectedRange. setRange builds the
 * option arrays from startTime; setSelectedRange scrolls each wheel to the chosen times and only
 * then binds the listeners that track selectedStart and selectedEnd. Saving converts both selected
 * times through TimeUtil and passes them to the listener before dismissing.
 */
package app.ui.popup;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dordano.library.timepicker.WheelItemView;
import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.util.TimeUtil;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import java.text.ParseException;

public class TimeRangePopup extends BasePopupWindow {

    public WheelItemView startHourWheel;
    public WheelItemView startMinuteWheel;
    public WheelItemView endHourWheel;
    public WheelItemView endMinuteWheel;
    /**
     * Option arrays parallel to the wheels. The listeners turn a wheel position into a value by
     * indexing these, so each array must be the one last passed to its wheel's setItems.
     */
    public com.dordano.library.wheel.NumericWheelItem[] startHours;
    public com.dordano.library.wheel.NumericWheelItem[] startMinutes;
    public com.dordano.library.wheel.NumericWheelItem[] endHours;
    public com.dordano.library.wheel.NumericWheelItem[] endMinutes;

    /**
     * startTime and endTime bound the range the options are built from; selectedStart and
     * selectedEnd follow the wheels and are what save reports.
     */
    public LocalTime startTime = new LocalTime();
    public LocalTime endTime = new LocalTime();
    public LocalTime selectedStart = new LocalTime();
    public LocalTime selectedEnd = new LocalTime();
    /**
     * Set to 00:00 and 23:59 by initTimes before setRange reads them.
     */
    public LocalTime defaultStart;
    public LocalTime defaultEnd;
    public boolean initialized;

    public TimeRangePopup(BaseActivity context, int[] time, OnTimeSelectedListener onTimeSelectedListener) {
        super(context);
        setupView(R.layout.popuwindow_light_time, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_180), true);

        // Set before any helper runs, so checkInitialized passes for every call made from this
        // constructor.
        initialized = true;
        // Must run before setRange below, which would otherwise receive null bounds and fail at
        // start.isAfter.
        initTimes();
        LinearLayout ll = getContentView().findViewById(R.id.ll_time);


        // Each wheel shows five rows with the main orange mask line and takes an equal quarter of
        // the row through zero width and weight 1.
        startHourWheel = new WheelItemView(ll.getContext());
        startHourWheel.setItemVerticalSpace(32);
        startHourWheel.setShowCount(5);
        startHourWheel.setMaskLineColor(ContextCompat.getColor(context, R.color.color_main_orange));
        LinearLayout.LayoutParams startHourParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        startHourParams.gravity = Gravity.CENTER;
        ll.addView(startHourWheel, startHourParams);

        // The minute wheels get no centered gravity, unlike the hour wheels.
        startMinuteWheel = new WheelItemView(ll.getContext());
        startMinuteWheel.setItemVerticalSpace(32);
        startMinuteWheel.setShowCount(5);
        startMinuteWheel.setMaskLineColor(ContextCompat.getColor(context, R.color.color_main_orange));
        LinearLayout.LayoutParams startMinuteParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        ll.addView(startMinuteWheel, startMinuteParams);

        endHourWheel = new WheelItemView(ll.getContext());
        endHourWheel.setItemVerticalSpace(32);
        endHourWheel.setShowCount(5);
        endHourWheel.setMaskLineColor(ContextCompat.getColor(context, R.color.color_main_orange));
        LinearLayout.LayoutParams endHourParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        endHourParams.gravity = Gravity.CENTER;
        ll.addView(endHourWheel, endHourParams);

        endMinuteWheel = new WheelItemView(ll.getContext());
        endMinuteWheel.setItemVerticalSpace(32);
        endMinuteWheel.setShowCount(5);
        endMinuteWheel.setMaskLineColor(ContextCompat.getColor(context, R.color.color_main_orange));
        LinearLayout.LayoutParams endMinuteParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        ll.addView(endMinuteWheel, endMinuteParams);
        // time must hold at least two entries, start then end; the strings are parsed below with
        // the HH:mm pattern.
        String startTimeStr = TimeUtil.formatMinutes(time[0]);
        String endTimeStr = TimeUtil.formatMinutes(time[1]);
        // Building from the defaults sets startTime to 00:00, so the options cover every hour and
        // minute whatever times were passed in.
        setRange(defaultStart, defaultEnd);
        // An empty string keeps the value setRange just stored: 00:00 for start, 23:59 for end.
        if (!TextUtils.isEmpty(startTimeStr)) {
            startTime = LocalTime.parse(startTimeStr, DateTimeFormat.forPattern("HH:mm"));
        }
        if (!TextUtils.isEmpty(endTimeStr)) {
            endTime = LocalTime.parse(endTimeStr, DateTimeFormat.forPattern("HH:mm"));
        }
        // selectedStart and selectedEnd hold the parsed times once this returns, and the listeners
        // are attached only after the wheels are scrolled.
        setSelectedRange(startTime, endTime);
        getContentView().findViewById(R.id.btn_save).setOnClickListener(view -> {
            // With no listener the save button only dismisses.
            if (onTimeSelectedListener != null) {
                int[] timer = new int[2];
                try {
                    // Both values are parsed before either is stored
                    int start = TimeUtil.parseMinutes(selectedStart.toString("HH:mm"));
                    int end = TimeUtil.parseMinutes(selectedEnd.toString("HH:mm"));
                    timer[0] = start;
                    timer[1] = end;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing throws, the array still holds 0 in any slot not yet stored and is
                // reported as is.
                onTimeSelectedListener.onTimeSelected(timer);
            }
            dismiss();
        });
    }


    /**
     * Guards the helpers by throwing IllegalStateException while initialized is false.
     */
    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("View wasn't initialized, call showShort() first.");
        }
    }


    /**
     * Returns the first index whose getValue() equals value. It falls back to 0 when nothing matches, so
     * an out-of-list value selects the first option.
     */
    private int findIndex(com.dordano.library.wheel.NumericWheelItem[] options, int value) {
        int index = 0;
        for (int i = 0; i < options.length; i++) {
            if (isSameValue(value, options[i].getValue())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Rebuilds all four option arrays from startTime and hands them to the wheels. Hours run from
     * the start hour to 23 and minutes from the start minute to 59. A start of 08:30 gives 16 hour
     * options (8 to 23) and 30 minute options (30 to 59); the 00:00 default gives 24 and 60.
     */
    private void updateOptions() {
        checkInitialized();

        int startHour = startTime.getHourOfDay();
        int startMinute = startTime.getMinuteOfHour();

        // The first argument is passed to each NumericWheelItem as its unit: 3 for hours, 4 for
        // minutes.
        startHours = createOptions(3, startHour, 23);
        startMinutes = createOptions(4, startMinute, 59);

        startHourWheel.setItems(startHours);
        startMinuteWheel.setItems(startMinutes);

        // The end wheels also begin at the range start
        int endHour = startTime.getHourOfDay();
        int endMinute = startTime.getMinuteOfHour();

        endHours = createOptions(3, endHour, 23);
        endMinutes = createOptions(4, endMinute, 59);

        endHourWheel.setItems(endHours);
        endMinuteWheel.setItems(endMinutes);
    }



    /**
     * Sets the full-day bounds that the constructor passes to setRange.
     */
    private void initTimes() {
        defaultStart = new LocalTime(0, 0);
        defaultEnd = new LocalTime(23, 59);
    }

    /**
     * Each listener rebuilds the selected time from the value at the wheel position, keeping the
     * other component. Start 08:15 with the hour wheel stopping on value 10 gives 10:15.
     */
    private void bindListeners() {
        startHourWheel.setOnSelectedListener((view, position) -> selectedStart = new LocalTime(startHours[position].getValue(), selectedStart.getMinuteOfHour()));

        startMinuteWheel.setOnSelectedListener((view, position) -> selectedStart = new LocalTime(selectedStart.getHourOfDay(), startMinutes[position].getValue()));

        endHourWheel.setOnSelectedListener((view, position) -> {
            selectedEnd = new LocalTime(endHours[position].getValue(), selectedEnd.getMinuteOfHour());
        });

        endMinuteWheel.setOnSelectedListener((view, position) -> {
            selectedEnd = new LocalTime(selectedEnd.getHourOfDay(), endMinutes[position].getValue());
        });
    }

    /**
     * Scrolls each wheel to the index of its matching value. findIndex falls back to 0, so a value
     * missing from a wheel's options lands on its first item.
     */
    private void syncWheelSelection() {
        int startHour = selectedStart.getHourOfDay();
        int startMinute = selectedStart.getMinuteOfHour();

        int hourIndex = findIndex(startHours, startHour);
        startHourWheel.smoothScrollTo(hourIndex, false);
        int minuteIndex = findIndex(startMinutes, startMinute);
        startMinuteWheel.smoothScrollTo(minuteIndex, false);

        int endHour = selectedEnd.getHourOfDay();
        int endMinute = selectedEnd.getMinuteOfHour();

        int hourEndIndex = findIndex(endHours, endHour);
        endHourWheel.smoothScrollTo(hourEndIndex, false);
        int minuteEndIndex = findIndex(endMinutes, endMinute);
        endMinuteWheel.smoothScrollTo(minuteEndIndex, false);
    }

    /**
     * Rejects a start after the end with IllegalArgumentException; equal times pass. Both the
     * range and the selection are set to the bounds before the options are rebuilt.
     */
    private void setRange(@NonNull LocalTime start, @NonNull LocalTime end) {
        checkInitialized();
        if (start.isAfter(end)) throw new IllegalArgumentException(
                "start date should be before end date"
        );
        startTime = start;
        endTime = end;
        selectedStart = start;
        selectedEnd = end;
        updateOptions();
    }

    /**
     * Builds end - start + 1 items holding start through end in order; (4, 30, 59) gives 30 items
     * valued 30 to 59. An end below start - 1 makes a negative size and throws
     * NegativeArraySizeException.
     */
    private com.dordano.library.wheel.NumericWheelItem[] createOptions(int unit, int start, int end) {
        com.dordano.library.wheel.NumericWheelItem[] options = new com.dordano.library.wheel.NumericWheelItem[end - start + 1];
        for (int i = start, index = -1; i <= end; i++) {
            index++;
            options[index] = new com.dordano.library.wheel.NumericWheelItem(unit, i);
        }
        return options;
    }

    /**
     * The wheels are positioned on the given times before bindListeners attaches any selection
     * listener.
     */
    private void setSelectedRange(@NonNull LocalTime start, @NonNull LocalTime end) {
        checkInitialized();
        selectedStart = start;
        selectedEnd = end;
        syncWheelSelection();
        bindListeners();
    }

    /**
     * Plain integer equality, used by findIndex to match option values.
     */
    private boolean isSameValue(int startYear, int year) {
        return startYear == year;
    }

  /**
   * Receives a two-element array, start then end, as produced by TimeUtil.parseMinutes.
   */
  public interface OnTimeSelectedListener {
        void onTimeSelected(int[] time);
    }
}
