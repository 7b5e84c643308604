/*
 * Lets the user pick between two options, male and female, on a wheel. It tracks the wheel
 * position as it changes and reports the choice as a 1-based value when the popup is dismissed,
 * then restores the window alpha.
 */
package app.ui.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alvatec.platform.R;
import com.zyyoona7.wheel.WheelView;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SexPopup extends BasePopupWindow {

    public interface SexSelectListener {
        void onSexSelected(int index);
    }

    /**
     * This is the 0-based wheel position; it is converted to and from the caller's 1-based value.
     */
    public int selectedIndex = 0;

    public SexPopup(BaseActivity activity,
                    int currentSex,
                    SexSelectListener selectListener) {
        super(activity);

        setupView(R.layout.popuwindow_choose_sex,
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.dp_91),
                true);

        WheelView view = getContentView().findViewById(R.id.wv_sex);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        List<String> sexs = new ArrayList<>();
        sexs.add(activity.getString(R.string.man));
        sexs.add(activity.getString(R.string.girl));
        view.setNormalItemTextColor(Color.parseColor("#C8C8C8"));
        view.setSelectedItemTextColor(Color.parseColor("#FF333333"));
        view.setTextSize(activity.getResources().getDimension(R.dimen.sp_12), false);
        view.setData(sexs);
        // currentSex is 1-based, so 2 selects the second entry and 1 the first. Zero or a negative
        // value falls back to the first entry.
        if (currentSex > 0) {
            selectedIndex = currentSex - 1;
            view.setSelectedItemPosition(selectedIndex);
        }
        else {
            view.setSelectedItemPosition(selectedIndex);
        }

        // Only scrolling updates selectedIndex, so if the user never scrolls, the index keeps the
        // position set from currentSex.
        view.setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view1, data, position) -> {
            selectedIndex = position;
        });

        // This runs on every dismissal and reports selectedIndex + 1. For example, a currentSex of
        // 2 with no scrolling reports 2 again, and an initial value of 0 reports 1.
        setOnDismissListener(() -> {
            selectListener.onSexSelected(selectedIndex + 1);

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
    }
}
