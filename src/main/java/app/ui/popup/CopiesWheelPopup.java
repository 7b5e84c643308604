/*
 * Offers a wheel of portion counts from 1 to 10 in a short popup and reports the chosen count on
 * confirm. The wheel's item-selected listener keeps selectedCount in step with the wheel position.
 * The confirm button hands that value to the caller's listener and then dismisses; cancel only
 * dismisses.
 */
package app.ui.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.alvatec.platform.R;
import com.zyyoona7.wheel.WheelView;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CopiesWheelPopup extends BasePopupWindow {

    public int selectedCount = 1;

    public CopiesWheelPopup(BaseActivity activity, OnCopiesSelectedListener listener) {
        super(activity);
        // Height comes from the dp_135 dimension rather than filling the screen.
        setupView(R.layout.popuwindow_choose_copies_wheel, ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(R.dimen.dp_135), true);

        WheelView wheelView = getContentView().findViewById(R.id.wv_sex);
        wheelView.setTypeface(Typeface.DEFAULT_BOLD);
        List<String> list = new ArrayList<>();
        // Item i is labelled with feeder_copies for i, so wheel position p stands for count p + 1.
        for (int i = 1; i <= 10; i++) {
            list.add(String.format(activity.getString(R.string.feeder_copies), i));
        }
        wheelView.setNormalItemTextColor(Color.parseColor("#C8C8C8"));
        wheelView.setSelectedItemTextColor(Color.parseColor("#515D8E"));
        wheelView.setTextSize(activity.getResources().getDimension(R.dimen.dp_14), false);
        wheelView.setData(list);
        // Position 0 maps to count 1 and position 9 to count 10.
        wheelView.setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view, data, position) -> selectedCount = position + 1);
        getContentView().findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            listener.onCopiesSelected(selectedCount);
            dismiss();
        });
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

   /**
    * Receives the confirmed count, a value from 1 to 10 produced by the wheel mapping.
    */
   public interface OnCopiesSelectedListener {
        void onCopiesSelected(int count);
    }
}
