package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import g.a.a.b_2;
import g.a.a.t.h_2;
import g.b.a.c.a.f_2;

import java.util.List;

/**
 * An entry with isAdd set shows the fixed add-pet drawable instead of the pet's avatar.
 */
public class PetCircleAdapter extends f_2<Pet, BaseViewHolder> {

    public PetCircleAdapter(List<Pet> data) {
        super(R.layout.item_circle_img, data);
    }

    @Override
    public void K(BaseViewHolder helper, Pet item) {
        // The add entry loads a drawable resource and gets none of the options used for avatars.
        if (item.isAdd()) {
            b_2.D(MyApplication.getAppContext())
                    .m(R.drawable.ic_setting_add_pet)
                    .j1((ImageView) helper.getView(R.id.iv_img));
        } else {
            b_2.D(MyApplication.getAppContext())
                    .r(item.getAvatar())
                    .a(h_2.W0())
                    .j1((ImageView) helper.getView(R.id.iv_img));
        }
    }
}
