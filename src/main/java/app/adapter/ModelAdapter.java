package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.ModelEntity;

import app.widget.RoundedCornersTransformation;

import g.a.a.b_2;
import g.a.a.t.h_2;
import g.b.a.c.a.f_2;

public class ModelAdapter extends f_2<ModelEntity, BaseViewHolder> {

    public ModelAdapter() {
        super(R.layout.item_model);
    }


    @Override
    public void K(BaseViewHolder helper, ModelEntity item) {
        // The dp_6 dimension is read in pixels, so the corner radius scales with screen density.
        float radius = T().getResources().getDimension(R.dimen.dp_6);
        // A new transformation object is created on every bind of a row.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(T(), radius);
        b_2.D(MyApplication.getAppContext())
                .r(item.getIcon())
                .a(new h_2().K0(transformation))
                .j1((ImageView) helper.getView(R.id.iv_model_image));
    }
}
