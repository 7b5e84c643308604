/*
 * Lists pets for binding to a device, and each row shows the pet's name and a circular avatar.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PetBindAdapter extends BaseQuickAdapter<Pet, BaseViewHolder> {

    public PetBindAdapter(@Nullable List<Pet> data) {
        super(R.layout.item_pet_bind_device, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pet data) {
        helper.setText(R.id.tv_pet_name, data.getName());
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // original download, so a revisited row can load the cropped avatar from the disk cache.
        Glide.with(MyApplication.getAppContext())
                .load(data.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.iv_pet_head));

    }
}
