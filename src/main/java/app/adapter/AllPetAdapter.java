/*
 * Fills one item_all_pet row per Pet. Glide loads the avatar asynchronously with a circular crop,
 * and the name, category name, an age bracket and the weight are set as text. The list passed to
 * the constructor becomes the adapter's data.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.TimeUtil;

import java.util.List;

public class AllPetAdapter extends BaseQuickAdapter<Pet, BaseViewHolder> {

    public AllPetAdapter(@Nullable List<Pet> data) {
        super(R.layout.item_all_pet, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pet data) {
        // Glide is bound to the application context rather than the row's context, so the request
        // is not tied to an activity's lifecycle.
        Glide.with(MyApplication.getAppContext())
                .load(data.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_type, data.getCategory().getName());

        int age = TimeUtil.getAge(data.getBirth());
        // The label shows one more than the computed age, prefixed with "<": an age of 2 from
        // TimeUtil.getAge becomes "<3" followed by the years string.
        helper.setText(R.id.tv_age, "<" + (age + 1) + getContext().getString(R.string.years));
        // The weight value is appended directly before "Kg", with no formatting of its own.
        helper.setText(R.id.tv_weight, data.getWeight() + "Kg");

    }
}
