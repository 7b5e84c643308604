/*
 * Offers the numbers 1 to 10 in a vertical list. Each row's label is built from the feeder_copies
 * format string. Tapping a row reports that number and closes the popup.
 */
package app.ui.popup;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.BaseActivity;
import app.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CopiesPopup extends BasePopupWindow {

    public interface CopiesSelectListener {
        void onCopiesSelected(int copies);
    }

    public CopiesPopup(BaseActivity activity,
                       CopiesSelectListener selectListener) {
        super(activity);

        setupView(R.layout.popuwindow_choose_copies,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        RecyclerView rvCopies = getContentView().findViewById(R.id.rv_copies);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvCopies.setLayoutManager(manager);

        List<Integer> copies = new ArrayList<>();
        // The bound is exclusive, so the list holds exactly 1 through 10.
        for (int count = 1; count < 11; ++count) {
            copies.add(count);
        }
        CopiesAdapter adapter = new CopiesAdapter(copies);
        rvCopies.setAdapter(adapter);
        // The position indexes the same list the adapter shows, so position 0 reports 1 and
        // position 9 reports 10. The listener runs before dismiss().
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectListener.onCopiesSelected(copies.get(position));
            dismiss();
        });
    }

    /**
     * Binds each Integer to an item_copies row.
     */
    public class CopiesAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public CopiesAdapter(@Nullable List<Integer> data) {
            super(R.layout.item_copies, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {
            // The number is substituted into the localized feeder_copies template with
            // String.format, so that template must contain a placeholder that accepts an Integer.
            helper.setText(R.id.tv_copies, String.format(getContext().getString(R.string.feeder_copies), item));
        }
    }
}
