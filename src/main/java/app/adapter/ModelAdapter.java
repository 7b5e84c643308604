/*
 * Shows each ModelEntity as an image with rounded corners, which Glide loads from the entity's
 * icon; no text is bound.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.ModelEntity;

import app.widget.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ModelAdapter extends BaseQuickAdapter<ModelEntity, BaseViewHolder> {

    public ModelAdapter() {
        super(R.layout.item_model);
    }


    @Override
    public void convert(BaseViewHolder helper, ModelEntity item) {
        // getDimension returns pixels for the current screen density, so the 6dp radius scales
        // across devices.
        float radius = getContext().getResources().getDimension(R.dimen.dp_6);
        // A new transformation is built on every bind, although the radius is the same for every
        // row.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(getContext(), radius);
        // Loading through the application context means the request is not tied to the hosting
        // screen's lifecycle.
        Glide.with(MyApplication.getAppContext())
                .load(item.getIcon())
                .apply(new RequestOptions().transform(transformation))
                .into((ImageView) helper.getView(R.id.iv_model_image));
    }
}
