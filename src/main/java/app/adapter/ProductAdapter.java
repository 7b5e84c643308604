/*
 * Shows product covers in rounded-corner frames, with an optional layout override for every item
 * view.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.ProductEntity;

import app.widget.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public Context context;

    /**
     * When set, it replaces each item view's layout params at bind time, so a caller can give
     * every product the same size. Null keeps the layout's own params.
     */
    public ViewGroup.LayoutParams itemLayoutParams;

    public ProductAdapter(Context context) {
        super(R.layout.item_product);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        if (itemLayoutParams != null) {
            helper.itemView.setLayoutParams(itemLayoutParams);
        }
        // The radius is the dp_6 dimension in pixels, and all four corners are rounded. A new
        // transformation is built on every bind.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        transformation.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(transformation);
        Glide.with(context)
                .load(item.getCover())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_product_img));
    }

    public void setItemLayoutParams(ViewGroup.LayoutParams params) {
        this.itemLayoutParams = params;
    }
}
