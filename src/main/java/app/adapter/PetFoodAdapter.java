/*
 * Shows pet foods with one brand label shared by every row, each row's own name, and a selected
 * mark when isChoosed is true.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.PetFoodEntity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PetFoodAdapter extends BaseQuickAdapter<PetFoodEntity, BaseViewHolder> {

    public String brand;

    public PetFoodAdapter(@Nullable List<PetFoodEntity> data) {
        super(R.layout.item_pet_food, data);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void convert(BaseViewHolder helper, PetFoodEntity item) {
        helper.setText(R.id.tv_pet_food_brand, brand)
                .setText(R.id.tv_pet_food_name, item.getName())
                .setVisible(R.id.iv_choose_food_selected, item.isChoosed());
    }

    /**
     * Only stores the value. Rows already on screen keep the old brand until they are bound again,
     * so set it before the list shows or refresh it afterwards.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }
}
