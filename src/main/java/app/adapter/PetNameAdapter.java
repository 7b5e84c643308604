/*
 * Lists pet names as text and styles the selected pet differently: entries whose isChoose is true
 * are black and bold, and the rest are light grey and regular.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PetNameAdapter extends BaseQuickAdapter<Pet, BaseViewHolder> {

    public PetNameAdapter(@Nullable List<Pet> data) {
        super(R.layout.item_text, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pet data) {
        helper.setText(R.id.tv_pet_name, data.getName());
        // Both branches set colour and typeface, so a recycled row never keeps the selected style
        // of an earlier pet.
        if (data.isChoose()) {
            TextView textView = helper.getView(R.id.tv_pet_name);
            textView.setTextColor(Color.BLACK); // 设置字体颜色为黑色
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            TextView textView = helper.getView(R.id.tv_pet_name);
            textView.setTextColor(Color.parseColor("#FFB0B4CE")); // 设置字体颜色为浅灰色
            textView.setTypeface(Typeface.DEFAULT);
        }

    }
}
