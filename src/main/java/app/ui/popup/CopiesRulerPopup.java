/*
 * Shows an arc ruler for choosing a portion count, with one label for the count and another for a
 * weight computed as copies * 6; for example, 4 copies fill the weight label with 24. The chosen
 * count goes to a listener when Save is pressed, and the popup then closes.
 */
package app.ui.popup;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dordano.library.customview.ArcRulerView;
import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class CopiesRulerPopup extends BasePopupWindow {

    /**
     * Holds the current selection. The ruler's change listener updates it and Save reads it. The
     * ruler index is taken as is, without the 1..10 clamp that is applied to the initial value.
     */
    public int copies;
    public TextView copiesText;
    public TextView weightText;

    public interface OnCopiesSelectedListener {
        void onSelected(int count);
    }

    public CopiesRulerPopup(BaseActivity context, int initialCopies, OnCopiesSelectedListener listener) {
        super(context);
        setupView(R.layout.popuwindow_copies, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_152), true);

        copiesText = getContentView().findViewById(R.id.tv_copies);
        weightText = getContentView().findViewById(R.id.tv_copies_weight);
        ArcRulerView wv = getContentView().findViewById(R.id.arv);

        // Clamp the initial portion count to 1..10
        int c = initialCopies;
        if (c < 1) c = 1;
        if (c > 10) c = 10;
        copies = c;
        copiesText.setText(String.valueOf(copies));
        weightText.setText(String.format(context.getString(R.string.about_weight_g), copies * 6));
        wv.setValue(copies);
        wv.setMaxCount(10);
        wv.setValueChangeListener(index -> {
            copies = index;
            copiesText.setText(String.valueOf(index));
            weightText.setText(String.format(context.getString(R.string.about_weight_g), copies * 6));
        });

        getContentView().findViewById(R.id.btn_save).setOnClickListener(v -> {
            // listener is called without a null check, so it must be non-null.
            listener.onSelected(copies);
            dismiss();
        });
    }
}
