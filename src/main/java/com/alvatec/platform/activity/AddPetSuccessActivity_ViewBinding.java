/*
 * Binds AddPetSuccessActivity's ten display views to its fields, sends clicks on btn_pet_save to
 * onClick, and clears both in unbind. Every view is required, so binding throws if the layout
 * lacks any of these ids.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AddPetSuccessActivity_ViewBinding implements Unbinder {
    public AddPetSuccessActivity target;

    public View viewBtnPetSave;

    @UiThread
    public AddPetSuccessActivity_ViewBinding(AddPetSuccessActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPetSuccessActivity_ViewBinding(final AddPetSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_pet_success, "field 'headBanner'", HeadBanner.class);
        target.ivPetIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivPetIcon'", ImageView.class);
        target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPetName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pet_food_name_title, "field 'tvTitle'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_pet_food_brand, "field 'tvBrand'", TextView.class);
        target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_pet_food_name, "field 'tvFood'", TextView.class);
        target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_pet_food_img, "field 'ivFoodImg'", ImageView.class);
        // The save button has no activity field; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_pet_save, "method 'onClick'");
        viewBtnPetSave = view;
        // Debouncing drops a second click that comes before the first has been handled, on top of
        // the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper()
    public void unbind() {
        AddPetSuccessActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headBanner = null;
        target.ivPetIcon = null;
        target.tvPetName = null;
        target.tvType = null;
        target.tvAge = null;
        target.tvWeight = null;
        target.tvTitle = null;
        target.tvBrand = null;
        target.tvFood = null;
        target.ivFoodImg = null;

        // Detaching the listener drops the button's reference to the activity.
        viewBtnPetSave.setOnClickListener(null);
        viewBtnPetSave = null;
    }
}
