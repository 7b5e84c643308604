package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import d.b.i0;

import g.a.a.b_2;
import g.a.a.p.p.j_2;
import g.a.a.t.h_2;
import g.b.a.c.a.f_2;

import java.util.List;

/**
 * One row per Pet showing its name and avatar, using the item_pet_bind_device layout.
 */
public class PetBindAdapter extends f_2<Pet, BaseViewHolder> {

    public PetBindAdapter(@i0 List<Pet> data) {
        super(R.layout.item_pet_bind_device, data);
    }

    @Override
    public void K(BaseViewHolder helper, Pet data) {
        helper.setText(R.id.tv_pet_name, data.getName());
        // The image load uses the application context, not the row's view context.
        b_2.D(MyApplication.getAppContext())
                .r(data.getAvatar())
                .q(j_2.d)
                .a(h_2.W0())
                .j1((ImageView) helper.getView(R.id.iv_pet_head));

    }
}
