/*
 * Lists pet types grouped by the first letter of their index strings. Each row shows the letter
 * tag only when it is the first row of its group. It highlights the start-to-end span of the name
 * when end is non-zero, loads a circular avatar, and shows a check mark for chosen types. Binding
 * reads the types field by layout position, and setTypes replaces that field before redrawing.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.PetTypeEntity;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.ValidationUtils;

import java.util.List;

public class PetTypeAdapter extends BaseQuickAdapter<PetTypeEntity, BaseViewHolder> {

    public List<PetTypeEntity> types;

    public PetTypeAdapter(List<PetTypeEntity> types) {
        super(R.layout.item_comm_img_name, types);
        this.types = types;
    }

    // 获取当前元素索引值
    private String indexLetterOf(int position) {
        return types.get(position).getIndex().substring(0, 1).toUpperCase();
    }

    // 获取字母为 letter 的第一个元素位置
    public int positionOfLetter(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (types.get(i).getIndex().substring(0, 1).toUpperCase().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public void setTypes(List<PetTypeEntity> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void convert(BaseViewHolder helper, PetTypeEntity item) {
        int itemPosition = helper.getLayoutPosition();

        // 仅在该首字母的第一项显示 tag
        int firstPosition = positionOfLetter(indexLetterOf(itemPosition));
        if (itemPosition == firstPosition) {
            helper.setGone(R.id.tv_tag, false);
            helper.setText(R.id.tv_tag, types.get(itemPosition).getIndex().substring(0, 1).toUpperCase());
        } else {
            helper.setGone(R.id.tv_tag, true);
        }

        // With end 0 the name is shown plain. Otherwise the start and end offsets and the orange
        // colour go to highlightText.
        if (types.get(itemPosition).getEnd() == 0) {
            helper.setText(R.id.tv_pet_type_name, types.get(itemPosition).getName());
        } else {
            helper.setText(R.id.tv_pet_type_name, ValidationUtils.highlightText(getContext(),
                    types.get(itemPosition).getName(), types.get(itemPosition).getStart(), types.get(itemPosition).getEnd(), R.color.color_main_orange));
        }

        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(MyApplication.getAppContext()).load(types.get(itemPosition).getAvatar()).apply(options).into((ImageView) helper.getView(R.id.iv_pet_type_img));

        if (types.get(itemPosition).isChoose()) {
            helper.setGone(R.id.iv_pet_type_choose, false);
        } else {
            helper.setGone(R.id.iv_pet_type_choose, true);
        }
    }

    @Nullable
    @Override
    public PetTypeEntity getItem(int position) {
        return types.get(position);
    }
}
