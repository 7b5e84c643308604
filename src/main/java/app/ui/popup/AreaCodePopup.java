/*
 * Lets the user pick an area code from a wheel filled with the list from AppConfig, with the
 * caller's current code preselected. Nothing is reported while the wheel scrolls; the chosen code
 * is read and handed to the listener only when the popup is dismissed.
 */
package app.ui.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.zyyoona7.wheel.WheelView;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.pet.common.AppConfig;

import java.util.List;

public class AreaCodePopup extends BasePopupWindow {

    public interface AreaCodeSelectListener {
        void onAreaCodeSelected(AreaCode code);
    }

    public AreaCodePopup(BaseActivity activity,
                         AreaCode currentCode,
                         AreaCodeSelectListener selectListener) {
        super(activity);

        setupView(R.layout.popuwindow_area_code,
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.dp_91),
                true);

        // The wheel's id is wv_sex in this layout, and it is looked up by that id as it stands.
        WheelView view = getContentView().findViewById(R.id.wv_sex);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        List<AreaCode> areaCodes = AppConfig.getAreaCodes();
        view.setNormalItemTextColor(Color.parseColor("#C8C8C8"));
        view.setSelectedItemTextColor(Color.parseColor("#FF333333"));
        view.setTextSize(activity.getResources().getDimension(R.dimen.sp_12), false);
        view.setData(areaCodes);
        int selectedIndex = 0;
        // Matches entries by getCode(), not by object identity, so currentCode must be non-null.
        // The first match wins, and the wheel stays on index 0 if no entry matches.
        for (AreaCode code : areaCodes) {
            if (code.getCode() == currentCode.getCode()) {
                selectedIndex = areaCodes.indexOf(code);
                break;
            }
        }
        view.setSelectedItemPosition(selectedIndex);

        // This runs on every dismissal, so the listener always receives whatever item the wheel
        // shows at that moment, even if the user never scrolled. The window alpha is then set back
        // to fully opaque.
        setOnDismissListener(() -> {
            selectListener.onAreaCodeSelected((AreaCode)view.getSelectedItemData());

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
    }
}
