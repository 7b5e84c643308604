/*
 * Shows food brands in an alphabetical list. The first brand of each letter gets a letter header,
 * the name can carry a highlighted range, and the icon is cropped to a circle. The public brands
 * list is what the count, the headers and the bindings all read, and updateData replaces it
 * together with the base list. A row shows a header when its position equals the first position
 * with the same index letter, found by a linear scan.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.FoodBrandEntity;

import androidx.annotation.Nullable;

import app.util.ValidationUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FoodBrandAdapter extends BaseQuickAdapter<FoodBrandEntity, BaseViewHolder> {
    /**
     * This list has to be the same one as the base adapter data, because count and binding read
     * brands while the base class reads its own list. Each entry needs a non-empty index string.
     */
    public List<FoodBrandEntity> brands;

    public FoodBrandAdapter(@Nullable List<FoodBrandEntity> data) {
        super(R.layout.item_comm_img_name, data);
        // Passing null leaves brands null, and getItemCount would then throw on brands.size().
        brands = data;
    }


    /**
     * Upper-cases the first character of the entry's index; an empty index throws
     * StringIndexOutOfBoundsException.
     */
    private String getIndexLetter(int position) {
        return brands.get(position).getIndex().substring(0, 1).toUpperCase();
    }

    public void updateData(List<FoodBrandEntity> data) {
        brands = data;
        // The base list is replaced too, as the base binding reads its items and row types from it.
        setNewInstance(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from brands, which updateData replaces together with the base list;
        // binding reads brands as well.
        return brands.size();
    }

    @Override
    public void convert(BaseViewHolder helper, FoodBrandEntity data) {
        // The layout position is used directly as an index into brands, which assumes no header
        // view shifts the positions.
        int position = helper.getLayoutPosition();
        // With indexes Apple, Acana and Bosch the letters are A, A and B, so positions 0 and 2
        // show a tag and position 1 hides it.
        if (position == findFirstPositionOfLetter(getIndexLetter(position))) {
            helper.setGone(R.id.tv_tag, false);
            helper.setText(R.id.tv_tag, brands.get(position).getIndex().substring(0, 1).toUpperCase());
        } else {
            // setGone(true) takes the tag out of the layout, so rows after the first of a letter
            // use no header space.
            helper.setGone(R.id.tv_tag, true);
        }
        // An end of 0 leaves the name plain; otherwise the range from start to end is coloured
        // with color_main_orange through ValidationUtils.highlightText.
        if (brands.get(position).getEnd() == 0) {
            helper.setText(R.id.tv_pet_type_name, brands.get(position).getName());
        } else {
            helper.setText(R.id.tv_pet_type_name, ValidationUtils.highlightText(getContext(), brands.get(position).getName(), brands.get(position).getStart(), brands.get(position).getEnd(), R.color.color_main_orange));
        }
        RequestOptions imageOptions = RequestOptions.circleCropTransform();
        Glide.with(MyApplication.getAppContext())
                .load(brands.get(position).getIcon())
                .apply(imageOptions)
                .into((ImageView) helper.getView(R.id.iv_pet_type_img));
    }

    /**
     * 查找某个字母的第一次出现的位置
     *
     * @param str 要查找的字母
     * @return 返回第一次出现的位置，如果没有找到则返回 -1
     */
    public int findFirstPositionOfLetter(String str) {
        // The loop runs up to getItemCount, which is brands.size(), so it scans the same list that
        // convert indexes, starting from 0 on every bind.
        for (int i = 0; i < getItemCount(); i++) {
            String letter = brands.get(i).getIndex().substring(0, 1).toUpperCase();
            if (letter.equals(str)) {
                return i;
            }
        }
        return -1; // 如果没有找到，返回 -1
    }
}
