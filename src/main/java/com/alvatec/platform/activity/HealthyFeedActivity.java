/*
 * Shows one pet's feeding plan: avatar, name, weight, daily feed amount, food brand and product,
 * and the grams for each of up to three meals. The pet arrives inside the autowired bundle in
 * initView, and refreshViews redraws every label from it. Edits go out through PetPresenter: a new
 * meal split from RatioChangePopup, or a food picked in ChooseBrandActivity and returned through
 * onActivityResult. The onPetUpdated callback then replaces pet and redraws. The activity always
 * closes through onBackPressed or finish, and onBackPressed hands the current pet back to the
 * caller as its result.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.pet.common.PetCache;
import app.ui.popup.ConfirmPopup;
import app.ui.popup.RatioChangePopup;
import app.feeder.presenter.PetPresenter;
import app.util.Toasts;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.pet.common.ExtraKeys;

/**
 * 健康喂食页面
 */
@Route(path = "/app/HealthyFeedActivity")
public class HealthyFeedActivity extends BaseActivity {

    /**
     * Set by the ARouter injector from the "bundle_name" extra; initView reads "pet" and
     * "is_from_main" from it.
     */
    @Autowired(name = "bundle_name")
    public Bundle                   bundle;
    @BindView(R.id.hb_health)
    public HeadBanner               hbHealth;
    @BindView(R.id.iv_pet_avatar)
    public ImageView                ivPetAvatar;
    @BindView(R.id.tv_pet_name)
    public TextView                 tvPetName;
    @BindView(R.id.tv_pet_weight)
    public TextView                 tvPetWeight;
    @BindView(R.id.tv_feeder_weight)
    public TextView                 tvFeederWeight;
    @BindView(R.id.tv_feed_count)
    public TextView                 tvFeedCount;
    @BindView(R.id.tv_time_index)
    public TextView                 tvTimeIndex1;
    @BindView(R.id.ll_one)
    public LinearLayout             llOne;
    @BindView(R.id.line_1)
    public View                     line1;
    @BindView(R.id.tv_time_index_2)
    public TextView                 tvTimeIndex2;
    @BindView(R.id.ll_two)
    public LinearLayout             llTwo;
    @BindView(R.id.line_2)
    public View                     line2;
    @BindView(R.id.tv_time_index_3)
    public TextView                 tvTimeIndex3;
    @BindView(R.id.ll_three)
    public LinearLayout             llThree;
    @BindView(R.id.btn_sync)
    public Button                   btnSync;
    @BindView(R.id.tv_weight_label)
    public TextView                 tvWeightLabel;
    @BindView(R.id.tv_feed_food)
    public TextView                 tvFeedFood;
    @BindView(R.id.tv_one_weight)
    public TextView                 tvOneWeight;
    @BindView(R.id.tv_two_weight)
    public TextView                 tvTwoWeight;
    @BindView(R.id.tv_three_weight)
    public TextView                 tvThreeWeight;
    /**
     * The record every label is drawn from; it is replaced by onPetUpdated, by a PetInfoActivity
     * result and by in-place ratio edits.
     */
    public Pet              pet;                                                  // 宠物信息
    public PetPresenter     presenter;
    /**
     * Holds the partial pet sent to ChooseBrandActivity, then the pet that activity returns, from
     * which only the id and food product id are sent for the update.
     */
    public Pet              updatedPet;
    /**
     * Decides whether tapping the pet info row opens PetInfoActivity or just closes this page.
     */
    public boolean          fromMain = false;                                     // 是否来自主页

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // Redraws every label from pet. The food text uses the first entry of the food product's
        // brand list, so that list must hold at least one brand.
        Glide.with(this).load(pet.getAvatar()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.circleCropTransform()).into(ivPetAvatar);
        tvPetName.setText(pet.getName());
        String weight = pet.getWeight() + "Kg";
        tvPetWeight.setText(weight);
        tvWeightLabel.setText(pet.getWeightLabelStr(this));

        // 喂食量
        String feederFood = pet.getFeedAmount() + "g";
        tvFeederWeight.setText(feederFood);

        // 食物 品牌和品名
        String foodStr = pet.getFoodProduct().getFoodBrand().get(0).getName() + "/"
                + pet.getFoodProduct().getName();
        tvFeedFood.setText(foodStr);

        // 喂食比重
        String feedRatio = pet.getFeedRatio();
        // feedRatio holds comma-separated gram amounts, one per meal. For example, "50,30,20"
        // splits into three parts and shows "50g", "30g" and "20g" in three rows.
        String[] split = feedRatio.split(",");

        // The count is set here from the part count, and each branch below sets it again for 1, 2
        // or 3 meals. Any other length gets only this count and the first weight.
        String format = String.format(getString(R.string.feed_times), split.length);
        tvFeedCount.setText(format);

        // 比重 第一份
        String firstWeight = split[0] + "g";
        tvOneWeight.setText(firstWeight);

        // 一天三餐
        if (split.length == 3) {
            // Three meals: all three rows and both dividers are shown.
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);

            String secWeight = split[1] + "g";
            tvTwoWeight.setText(secWeight);
            String thirdWeight = split[2] + "g";
            tvThreeWeight.setText(thirdWeight);
            String formatTimes3 = String.format(getString(R.string.feed_times), 3);
            tvFeedCount.setText(formatTimes3);

        } else if (split.length == 2) { // 一天两餐
            llOne.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);

            // Hidden explicitly because refreshViews runs again after edits, and an earlier
            // three-meal split may have left these visible.
            line2.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);

            String secWeight = split[1] + "g";
            tvTwoWeight.setText(secWeight);
            String formatTimes2 = String.format(getString(R.string.feed_times), 2);
            tvFeedCount.setText(formatTimes2);

        } else if (split.length == 1) { // 一天一餐
            llOne.setVisibility(View.VISIBLE);
            // One meal: only the first row stays, and both dividers and the other rows are hidden.
            line1.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);

            String formatTimes2 = String.format(getString(R.string.feed_times), 1);
            tvFeedCount.setText(formatTimes2);
        }
    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult errorResult, int type) {
        // Reports the server message. Pet updates show no loading dialog in this class, so none is
        // dismissed here.
        onCommandFailed(errorResult, type);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
    }

    @Override
    public void onFeedPlanSyncFailed(BaseErrorResult errorResult, int type) {
        onCommandFailed(errorResult, type);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        // Closes the waiting dialog opened by the sync confirm listener in onViewClicked.
        loadingDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_feed;
    }

    @Override
    public void onPetUpdated(Pet entity) {
        // The presenter's copy replaces the local pet. This follows both the ratio edit and the
        // food change, so the screen ends up showing the server's values.
        this.pet = entity;
        refreshViews();
    }

    @Override
    public void onFeedPlanSynced(Boolean isDeleted) {
        // isDeleted is not used; a successful sync only closes the dialog and shows a toast.
        loadingDialog.dismiss();
        Toasts.showShortResourceToastIn(this, R.string.sync_success);
    }

    @Override
    public void initView() {
        // Without a bundle, or without "pet" inside it, pet stays null and the page closes below
        // before the presenter is created.
        if (bundle != null) {
            pet = bundle.getParcelable("pet");
            fromMain = bundle.getBoolean("is_from_main", false);
        }
        if (pet == null) {
            finish();
            return;
        }

        // The presenter receives this activity; updatePet and syncFeedPlan are issued through it.
        presenter = new PetPresenter(this);

        // 宠物绑定了任一设备时才显示同步按钮
        if (PetCache.getInstance().getDevices().size() > 0) {
            // Each device that does not list this pet's id hides the button, and the first one
            // that does shows it and stops the loop. For example, if devices list pet ids [2] and
            // [5] and the pet id is 5, the button is hidden and then shown.
            for (DeviceEntity deviceEntity : PetCache.getInstance().getDevices()) {
                if (deviceEntity.getPetIds().contains(pet.getId())) {
                    btnSync.setVisibility(View.VISIBLE);
                    break;
                } else {
                    btnSync.setVisibility(View.GONE);
                }
            }
        } else {
            btnSync.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The back arrow goes through onBackPressed rather than finish, so the caller still
        // receives the pet as the result.
        hbHealth.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                HealthyFeedActivity.this.onBackPressed();
            }
        };
        hbHealth.setRightVisibility(false);
        refreshViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Food picker result: only the food product id and pet id are sent. The screen updates
            // once onPetUpdated delivers the new pet.
            if (requestCode == ExtraKeys.requestCodePetPart && data != null) {
                updatedPet = data.getParcelableExtra("pet");
                PetUpdateDto dto = new PetUpdateDto();
                dto.setFoodProductId(updatedPet.getFoodProductId());
                dto.setId(updatedPet.getId());
                presenter.updatePet(dto);
            }
            if (requestCode == ExtraKeys.requestCodeWholePet && data != null) {
                boolean isDelete = data.getBooleanExtra("is_delete", false);
                // The pet was deleted in PetInfoActivity, so this page closes, returning the pet
                // it still holds.
                if (isDelete) {
                    onBackPressed();
                } else {
                    // Otherwise the pet edited in PetInfoActivity replaces the local one directly,
                    // with no server call here.
                    pet = data.getParcelableExtra("pet");
                    refreshViews();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current pet, so the caller can pick up any edits made
        // here.
        Intent intent = new Intent();
        intent.putExtra("pet", pet);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_feed_food, R.id.rl_change,
            R.id.btn_sync, R.id.rl_pet_info})
    public void onViewClicked(View view) {
        // Repeated taps that isFastClick reports are dropped before any navigation or popup
        // starts.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_pet_info:
                // Only when opened from the main page does this row open PetInfoActivity; its
                // result comes back under requestCodeWholePet.
                if (fromMain) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pet", pet);
                    navigateForResultWithBundle("/app/PetInfoActivity", ExtraKeys.requestCodeWholePet,
                            bundle);
                } else {
                    finish();
                }

                break;
            case R.id.btn_sync:
                ConfirmPopup confirmPopup = new ConfirmPopup(this);
                confirmPopup.setTitleText(getString(R.string.confirm_sync_feeding_plan));
                confirmPopup.setContentText(getString(R.string.executed_according_plan_after_sync));
                // Cancel has no action of its own here.
                confirmPopup.setCancelListener((popupWindow) -> {
                });
                confirmPopup.setConfirmListener(v -> {
                    // The dialog opens before the request and is closed by onFeedPlanSynced or
                    // onFeedPlanSyncFailed.
                    loadingDialog.setMessage(getString(R.string.syncing));
                    loadingDialog.showWaiting(true);
                    presenter.syncFeedPlan(pet.getId());
                });
                confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                break;
            case R.id.rl_change:
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the window to 40% opacity while the popup is open; the dismiss listener
                // below sets it back to 1.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);

                RatioChangePopup ratioChangePopup = new RatioChangePopup(this,
                        pet.getFeedRatio(), pet.getFeedAmount(), (one, two, three, count) -> {
                    if (count == 1) { // 一餐
                        // One meal gets the whole daily amount, so an amount of 80 gives the ratio
                        // "80", and the popup's parts are ignored.
                        pet.setFeedRatio(String.valueOf(pet.getFeedAmount()));
                    } else if (count == 2) { // 两餐
                        // Two meals use the first and third parts, and the second is skipped. For
                        // example, one=50 and three=30 give "50,30".
                        String ratio = one + "," + three;
                        pet.setFeedRatio(ratio);
                    } else if (count == 3) { // 三餐
                        String ratio = one + "," + two + "," + three;
                        pet.setFeedRatio(ratio);
                    }

                    // Redraws at once with the local edit, before the server replies; onPetUpdated
                    // redraws again with the presenter's copy.
                    refreshViews();

                    PetUpdateDto dto = new PetUpdateDto();
                    dto.setFeedRatio(pet.getFeedRatio());
                    dto.setId(pet.getId());
                    presenter.updatePet(dto);
                });

                ratioChangePopup.setAnimationStyle(R.style.bottom_pop_anim);
                ratioChangePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ratioChangePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                ratioChangePopup.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                });
                break;
            case R.id.tv_feed_food:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_update", true);
                // Sends a fresh Pet carrying only the id and type, with "is_update" set; the
                // chosen food returns under requestCodePetPart.
                updatedPet = new Pet();
                updatedPet.setId(pet.getId());
                updatedPet.setType(pet.getType());
                bundle.putParcelable("pet", updatedPet);
                navigateForResultWithBundle("/app/ChooseBrandActivity",
                        ExtraKeys.requestCodePetPart, bundle);
                break;
        }
    }
}
