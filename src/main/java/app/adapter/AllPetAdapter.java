package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.Pet;

import d.b.i0;

import g.a.a.b_2;
import g.a.a.t.h_2;
import g.b.a.c.a.f_2;

import app.util.TimeUtil;

import java.util.List;

public class AllPetAdapter extends f_2<Pet, BaseViewHolder> {

    public AllPetAdapter(@i0 List<Pet> data) {
        super(R.layout.item_all_pet, data);
    }

    @Override
    public void K(BaseViewHolder helper, Pet data) {
        b_2.D(MyApplication.getAppContext())
                .r(data.getAvatar())
                .a(h_2.W0())
                .j1((ImageView) helper.getView(R.id.iv_icon));

        // getCategory() must be non-null, or binding the row fails.
        helper.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_type, data.getCategory().getName());

        // Age shows as an upper bound: an age of 2 yields "<3" followed by the years string.
        int age = TimeUtil.getAge(data.getBirth());
        helper.setText(R.id.tv_age, "<" + (age + 1) + T().getString(R.string.years));
        // Weight is appended unformatted with a Kg suffix.
        helper.setText(R.id.tv_weight, data.getWeight() + "Kg");

    }
}
