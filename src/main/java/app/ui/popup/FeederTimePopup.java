/*
 * Lets the user pick an hour and a minute on two wheels and returns them as a LocalTime to a
 * listener on Save. The wheel entries are built in order from 0..23 and 0..59 and are parsed back
 * with Integer.parseInt. selectedTime is the single state that both wheel listeners update and
 * syncWheels reads. The constructor must fill the wheel data before calling setSelectedTime,
 * because syncWheels searches those lists to position the wheels.
 */
package app.ui.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.alvatec.platform.R;
import com.zyyoona7.wheel.WheelView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.util.ValidationUtils;
import org.joda.time.LocalTime;

import java.util.ArrayList;
import java.util.List;

public class FeederTimePopup extends BasePopupWindow {
    public List<String> hours = new ArrayList<>();
    public List<String> minutes = new ArrayList<>();
    public WheelView<String> hourWheel;
    public WheelView<String> minuteWheel;
    /**
     * Starts as the current time and is replaced by initialTime in the constructor. Seconds and
     * milliseconds of initialTime survive only until a wheel changes, because each listener
     * rebuilds the time from hour and minute alone.
     */
    public LocalTime selectedTime =  new LocalTime();

    public interface OnTimeSelectedListener {
        void onSelected(LocalTime time);
    }

    public FeederTimePopup(BaseActivity context, LocalTime initialTime, OnTimeSelectedListener listener) {
        super(context);
        setupView(R.layout.popuwindow_feeder_time, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_152), true);

        hourWheel = getContentView().findViewById(R.id.wv_hour);
        minuteWheel = getContentView().findViewById(R.id.wv_minute);

        hourWheel.setTypeface(Typeface.DEFAULT_BOLD);
        hourWheel.setNormalItemTextColor(Color.parseColor("#C8C8C8"));
        hourWheel.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.color_main_orange));
        hourWheel.setTextSize(context.getResources().getDimension(R.dimen.sp_20), false);
        hourWheel.setOnItemSelectedListener((wheelView, data, position) -> {
            // Keeps the current minute and takes the hour parsed from the selected entry. For
            // example, 08:45 with the entry for 10 selected becomes 10:45.
            int h = Integer.parseInt(hours.get(position));
            selectedTime = new LocalTime(h, selectedTime.getMinuteOfHour());
        });

        minuteWheel.setTypeface(Typeface.DEFAULT_BOLD);
        minuteWheel.setNormalItemTextColor(Color.parseColor("#C8C8C8"));
        minuteWheel.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.color_main_orange));
        minuteWheel.setTextSize(context.getResources().getDimension(R.dimen.sp_20), false);
        minuteWheel.setOnItemSelectedListener((wheelView, data, position) -> {
            int m = Integer.parseInt(minutes.get(position));
            selectedTime = new LocalTime(selectedTime.getHourOfDay(), m);
        });

        initWheelData();
        // initialTime must not be null, because syncWheels reads its hour and minute straight
        // away.
        setSelectedTime(initialTime);

        getContentView().findViewById(R.id.btn_save).setOnClickListener(view -> {
            // With a null listener the popup just closes and reports nothing.
            if (listener != null) listener.onSelected(selectedTime);
            dismiss();
        });
    }

    private void initWheelData() {
        for (int i = 0; i <= 23; i++) {
            hours.add(ValidationUtils.padWithZeros(i, 2));
        }
        hourWheel.setData(hours);

        for (int i = 0; i <= 59; i++) {
            minutes.add(ValidationUtils.padWithZeros(i, 2));
        }
        minuteWheel.setData(minutes);
    }

    /**
     * Moves each wheel to the entry whose parsed value equals the hour or minute of selectedTime;
     * for example, 07:30 selects the entries for 7 and 30. If no entry matches, that wheel falls
     * back to position 0.
     */
    private void syncWheels() {
        int hourValue = selectedTime.getHourOfDay();
        int minuteValue = selectedTime.getMinuteOfHour();
        int currentIndex = 0;
        for (int i = 0; i < hours.size(); i++) {
            if (isSameValue(hourValue, Integer.parseInt(hours.get(i)))) {
                currentIndex = i;
                break;
            }
        }
        hourWheel.setSelectedItemPosition(currentIndex, false);

        currentIndex = 0;
        for (int i = 0; i < minutes.size(); i++) {
            if (isSameValue(minuteValue, Integer.parseInt(minutes.get(i)))) {
                currentIndex = i;
                break;
            }
        }
        minuteWheel.setSelectedItemPosition(currentIndex, false);
    }

    private void setSelectedTime(@NonNull LocalTime time) {
        this.selectedTime = time;
        syncWheels();
    }

    private boolean isSameValue(int a, int b) {
        return (a == b);
    }
}
