/*
 * Popup with a horizontal list of pet names. Tapping one marks it as the only chosen pet,
 * refreshes the list, reports the pet and then the whole list to the listener, and dismisses. The
 * list passed in is stored and handed to the adapter as the same object, so the setChoose changes
 * land on the caller's Pet objects.
 */
package app.ui.popup;

import com.alvatec.platform.activity.FastClickFilter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import app.adapter.PetNameAdapter;
import app.base.BaseActivity;
import app.base.BasePopupWindow;

import java.util.List;

/**
 * 选择宠物名字的
 */
public class PetSelectPopup extends BasePopupWindow {
    public List<Pet> pets;

    /**
     * 宠物选择弹窗的构造方法
     */
    public PetSelectPopup(BaseActivity activity, List<Pet> data, final PetSelectListener listener) {
        super(activity);
        pets = data;

        setupView(R.layout.popuwindow_home_pet, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        RecyclerView rvList = getContentView().findViewById(R.id.rv_pet_list);
        final PetNameAdapter adapter = new PetNameAdapter(pets);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Taps that FastClickFilter flags as too quick are dropped before any state changes.
            if (FastClickFilter.isFastClick()) {
                return;
            }
            // Clearing every flag first leaves exactly one pet chosen. For example, with three
            // pets and position 1 tapped, the flags end as false, true, false.
            for (Pet p : pets) {
                p.setChoose(false);
            }
            pets.get(position).setChoose(true);
            adapter.notifyDataSetChanged();
            // listener is used without a null check, so callers must pass one. onPetsChanged has
            // an empty default, so implementers may skip it.
            listener.onPetChosen(pets.get(position));
            listener.onPetsChanged(pets);
            dismiss();
        });
    }

    /**
     * 宠物选择监听
     */
    public interface PetSelectListener {
        void onPetChosen(Pet pet);

        default void onPetsChanged(List<Pet> pets) {
        }
    }
}
