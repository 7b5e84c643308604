/*
 * Lets the user pick one of three activity levels for a pet and saves the choice. initView takes
 * the Pet from the launching intent and builds a PetPresenter, and initData shows the pet's
 * current level. Row taps in onViewClicked move the selection through updateActiveDegree, which
 * keeps activeDegree and the three check boxes in step. The save button sends the pet id and
 * activeDegree to PetPresenter.updatePet, and onPetUpdated then returns the Pet it receives to the
 * caller as this screen's result and closes the screen.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.PetPresenter;
import app.util.Toasts;

/**
 * 宠物活跃度
 */
@Route(path = "/app/PetActiveActivity")
public class PetActiveActivity extends BaseActivity {

    @BindView(R.id.hb_active)
    public HeadBanner hbActive;
    @BindView(R.id.ckb_lazy)
    public CheckBox ckbLazy;
    @BindView(R.id.ckb_normal)
    public CheckBox ckbNormal;
    @BindView(R.id.ckb_active)
    public CheckBox ckbActive;
    @BindView(R.id.rl_lazy)
    public RelativeLayout rlLazy;

    public Pet pet;

    public PetPresenter presenter;

    /**
     * This is the level the save button sends. It starts at 0 and initData replaces it with the
     * pet's own level.
     */
    public int activeDegree = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pet_activite;
    }

    // 0 = normal, 1 = active, 2 = lazy; other values leave the boxes unchanged
    private void updateActiveDegree(int degree) {
        // activeDegree is stored before the switch, so an out-of-range value is still saved even
        // though no box changes.
        activeDegree = degree;
        switch (degree) {
            case 0:
                ckbNormal.setChecked(true);
                ckbActive.setChecked(false);
                ckbLazy.setChecked(false);

                break;
            case 1:
                ckbNormal.setChecked(false);
                ckbActive.setChecked(true);
                ckbLazy.setChecked(false);

                break;
            case 2:
                ckbNormal.setChecked(false);
                ckbActive.setChecked(false);
                ckbLazy.setChecked(true);

                break;
        }
    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult result, int code) {
        // On failure the screen stays open and keeps the current selection, so the user can tap
        // save again.
        onCommandFailed(result, code);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onPetUpdated(Pet pet) {
        // The result carries the Pet passed in here, not the local selection, so the caller gets
        // whatever state came back.
        this.pet = pet;
        updateActiveDegree(pet.getActiveDegree());
        Intent intent = new Intent();
        intent.putExtra("pet", this.pet);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        // The pet arrives as a Parcelable named "pet" inside a bundle extra named "bundle_name".
        // If either is missing, the screen closes at once and no presenter is made.
        if (null != bundle) pet = bundle.getParcelable("pet");
        if (null == pet) {
            finish();
            return;
        }
        presenter = new PetPresenter(this);
    }

    @Override
    public void initData() {
        hbActive.setRightVisibility(false);
        hbActive.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                PetActiveActivity.this.finish();
            }
        };
        // The boxes only show the selection. They are made non-clickable so that taps land on the
        // surrounding rows, which call updateActiveDegree.
        ckbActive.setClickable(false);
        ckbLazy.setClickable(false);
        ckbNormal.setClickable(false);
        updateActiveDegree(pet.getActiveDegree());
    }

    @OnClick({R.id.rl_normal, R.id.rl_active, R.id.rl_lazy, R.id.ckb_lazy, R.id.ckb_normal, R.id.ckb_active, R.id.btn_save})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_normal:
                updateActiveDegree(0);
                break;
            case R.id.rl_active:
                updateActiveDegree(1);
                break;
            case R.id.rl_lazy:
                updateActiveDegree(2);
                break;
            case R.id.btn_save:
                // Example: after the lazy row is tapped, activeDegree is 2, so the dto carries
                // this pet's id and 2. Only those two fields are set.
                PetUpdateDto pet = new PetUpdateDto();
                pet.setId(this.pet.getId());
                pet.setActiveDegree(activeDegree);
                presenter.updatePet(pet);
                break;
        }
    }
}
