package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.PetFoodEntity;

import d.b.i0;

import g.b.a.c.a.f_2;

import java.util.List;

/**
 * Every row shows the same brand text from setBrand, plus the item's name and a mark when
 * isChoosed is true.
 */
public class PetFoodAdapter extends f_2<PetFoodEntity, BaseViewHolder> {

    public String brand;

    public PetFoodAdapter(@i0 List<PetFoodEntity> data) {
        super(R.layout.item_pet_food, data);
    }

    @Override
    public int getItemCount() {
        return U().size();
    }

    @Override
    public void K(BaseViewHolder helper, PetFoodEntity item) {
        helper.setText(R.id.tv_pet_food_brand, brand)
                .setText(R.id.tv_pet_food_name, item.getName())
                .setVisible(R.id.iv_choose_food_selected, item.isChoosed());
    }

    /**
     * Does not refresh anything, so rows already bound keep the old brand until they are bound
     * again.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }
}
