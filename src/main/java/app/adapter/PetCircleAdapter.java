/*
 * Binds a list of pets to image tiles. An entry flagged as add shows the add-pet icon uncropped,
 * and every other entry loads its avatar cropped to a circle. Glide gets the application context,
 * so the loads follow the app's lifetime rather than one screen's.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PetCircleAdapter extends BaseQuickAdapter<Pet, BaseViewHolder> {

    public PetCircleAdapter(List<Pet> data) {
        super(R.layout.item_circle_img, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pet item) {
        if (item.isAdd()) {
            Glide.with(MyApplication.getAppContext())
                    .load(R.drawable.ic_setting_add_pet)
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            Glide.with(MyApplication.getAppContext())
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
