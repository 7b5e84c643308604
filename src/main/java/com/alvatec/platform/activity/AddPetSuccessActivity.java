/*
 * Shows a summary of the pet being added, taken from the AddPetBundle in the launch arguments, and
 * saves it when the save button is pressed. initView builds the AddPetRequestEntity from that
 * bundle, and initData fills the views from it. Saving takes three callbacks: addPet is sent,
 * onPetAdded asks a new PetPresenter to reload the pet list, and onPetsLoaded or onPetsLoadFailed
 * then closes this screen and the temp-stack activities.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.AddPetRequestEntity;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.AppManager;
import app.base.BaseActivity;
import app.callback.PetCallback;
import app.feeder.presenter.PetPresenter;
import app.util.TimeUtil;
import app.util.Toasts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.joda.time.LocalDate;

import java.util.List;

@Route(path = "/app/AddPetSuccessActivity")
public class AddPetSuccessActivity extends BaseActivity implements PetCallback {

    @BindView(R.id.hb_pet_success)
    public HeadBanner headBanner;
    @BindView(R.id.iv_icon)
    public ImageView ivPetIcon;
    @BindView(R.id.tv_name)
    public TextView tvPetName;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_pet_food_name_title)
    public TextView tvTitle;
    @BindView(R.id.tv_pet_food_brand)
    public TextView tvBrand;
    @BindView(R.id.tv_pet_food_name)
    public TextView tvFood;
    @BindView(R.id.iv_pet_food_img)
    public ImageView ivFoodImg;

    public PetPresenter presenter;
    /**
     * Filled from the bundle_name extra by the generated Autowired class.
     */
    @Autowired(name = "bundle_name")
    public Bundle argsBundle;

    public AddPetBundle petBundle;
    public AddPetRequestEntity petRequest;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pet_success;
    }

    @Override
    public void initView() {
        // Pairs with the finishAllTemp calls in onPetsLoaded and onPetsLoadFailed.
        addToTempStack();

        if (argsBundle != null) {
            // petBundle is required: the lines below and initData read it and its entities without
            // a null check.
            petBundle = argsBundle.getParcelable("pet_bundle");
        }
        presenter = new PetPresenter(this);

        // Built once from the bundle; onClick sends this same object.
        petRequest = new AddPetRequestEntity();
        petRequest.setType(petBundle.getPetType());
        petRequest.setFoodProductId(petBundle.getPetFoodEntity().getId());
        petRequest.setCategoryId(petBundle.getPetTypeEntity().getId());
        petRequest.setWeight(petBundle.getWeight());
        petRequest.setSterilizationStatus(petBundle.getPetIsSz());
        petRequest.setSex(petBundle.getPetSex());
        petRequest.setName(petBundle.getPetName());
        petRequest.setBirth(petBundle.getBirth());
    }

    @Override
    public void initData() {
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.setRightVisibility(false);
        // circleCropTransform crops the pet type's avatar to a circle.
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(this).load(petBundle.getPetTypeEntity().getAvatar()).apply(options).into(ivPetIcon);
        tvPetName.setText(petBundle.getPetName());
        tvType.setText(petBundle.getPetTypeEntity().getName());
        // The birth string must be in yyyyMMdd form or LocalDate.parse throws. The age shown is
        // one above TimeUtil.getAge's result, with a leading <, so a result of 2 shows as <3
        // followed by the years text.
        tvAge.setText("<" + (TimeUtil.getAge(LocalDate.parse(petBundle.getBirth(), org.joda.time.format.DateTimeFormat.forPattern("yyyyMMdd"))) + 1) + getString(R.string.years));
        // Weight is shown as stored with a Kg suffix.
        tvWeight.setText(petBundle.getWeight() + "Kg");
        tvBrand.setText(petBundle.getFoodBrandEntity().getName());
        tvFood.setText(petBundle.getPetFoodEntity().getName());
        Glide.with(this).load(petBundle.getFoodBrandEntity().getIcon()).into(ivFoodImg);
    }

    @OnClick({R.id.btn_pet_save})
    public void onClick(View view) {
        // A rapid repeat tap returns here, so it does not send addPet again.
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_pet_save:
                // The dialog stays up until onPetsLoaded, onAddPetFailed or onPetsLoadFailed
                // dismisses it.
                loadingDialog.setMessage(getString(R.string.saving_pet));
                loadingDialog.showWaiting(true);
                presenter.addPet(petRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Final step after a successful add: dismisses the dialog, finishes the temp-stack activities,
     * then this one.
     */
    @Override
    public void onPetsLoaded(List<Pet> pets) {
        super.onPetsLoaded(pets);
        loadingDialog.dismiss();
        AppManager.getInstance().finishAllTemp();
        finish();
    }

    /**
     * The screen stays open after the error, so save can be pressed again.
     */
    @Override
    public void onAddPetFailed(BaseErrorResult errorResult, int command) {
        loadingDialog.dismiss();
        onCommandFailed(errorResult, command);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
    }

    /**
     * A successful add only starts a reload of the pet list; the loading dialog stays up until the
     * reload result arrives.
     */
    @Override
    public void onPetAdded() {
        new PetPresenter(this).loadPets();
    }

    /**
     * A failed reload ends like a successful one: after onCommandFailed reports it, the temp stack
     * and this screen are closed.
     */
    @Override
    public void onPetsLoadFailed(BaseErrorResult errorResult, int command) {
        onCommandFailed(errorResult, command);
        loadingDialog.dismiss();
        AppManager.getInstance().finishAllTemp();
        finish();
    }
}
