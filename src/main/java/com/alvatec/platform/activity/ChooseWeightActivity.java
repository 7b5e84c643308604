/*
 * Lets the user set a pet's weight on a ruler, with ideal and critical bounds loaded for the pet's
 * breed and sex. initView reads the routed bundle for update or add mode and requests the ranges;
 * either presenter callback then calls refreshWeightDisplay, which sets the starting weight and
 * installs the ruler listener. That listener keeps weight and outOfRange current, and the confirm
 * button reads both to either return the edited pet or store the weight in petBundle and go to the
 * brand-choosing route.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.customview.WeightRulerView;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetWeightRanges;
import com.alvatec.platform.view.banner.HeadBanner;

import com.dordano.library.util.DpUtil;
import app.base.BaseActivity;
import app.callback.PetCallback;
import app.feeder.presenter.PetPresenter;
import app.util.Toasts;

@Route(path = "/app/ChooseWeightActivity")
public class ChooseWeightActivity extends BaseActivity implements PetCallback {
    @BindView(R.id.hb_weight)
    public HeadBanner headBanner;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    @BindView(R.id.tv_choose_weight_value)
    public TextView tvWeight;
    @BindView(R.id.tv_choose_weight_value_dialog)
    public TextView tvDialog;
    @BindView(R.id.weight_view)
    public WeightRulerView rulerView;
    //理想体重区间
    @BindView(R.id.tv_choose_weight_title)
    public TextView tvIdealTitle;
    public AddPetBundle petBundle;
    public Pet pet;
    public int categoryId;
    public int sex;
    public boolean updating;
    /**
     * Weight in kg shown on the ruler; zero or less means nothing chosen, and confirming then only
     * asks for a weight.
     */
    public float weight = 0f;
    /**
     * Fallback bounds used when the range load fails or returns null; the ideal pair also gives
     * the starting weight in add mode.
     */
    public float criticalWeightMax = 25f;
    public float criticalWeightMin = 0f;
    public float idealWeightMax = 10f;
    public float idealWeightMin = 3f;
    public String idealText;
    /**
     * Set by the ruler listener; while true, confirming shows the out-of-range warning instead of
     * saving.
     */
    public boolean outOfRange = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_weight;
    }

    @Override
    public void initView() {
        addToTempStack();
        // Ranges are only requested when a bundle arrived; without one neither callback runs and
        // the ruler is never set up.
        if (bundle != null) {
            if ((updating = bundle.getBoolean("is_update"))) {
                pet = bundle.getParcelable("pet");
                // If the expected pet or petBundle is missing, categoryId and sex stay 0 but the
                // request still goes out with them.
                if (pet != null) {
                    categoryId = pet.getCategoryId();
                    sex = pet.getSex();
                    weight = pet.getWeight();
                }
            } else {
                petBundle = bundle.getParcelable("pet_bundle");
                if (petBundle != null) {
                    categoryId = petBundle.getPetTypeEntity().getId();
                    sex = petBundle.getPetSex();
                }

            }
            new PetPresenter(this).loadWeightRanges(categoryId, sex);
        }
    }

    @Override
    public void initData() {
        if (updating) {
            headBanner.setRight(getString(R.string.confirm));
        }
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Checks run in order: no weight first, then out of range, then the mode decides
                // whether to return the pet or move on.
                if (weight <= 0) {
                    Toasts.showShortResourceToastIn(context, R.string.please_set_pet_weight);
                } else if (outOfRange) {
                    Toasts.showShortResourceToastIn(context, R.string.out_weight_waring);
                } else if (updating) {
                    pet.setWeight(weight);
                    Intent intent = new Intent();
                    intent.putExtra("pet", pet);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (petBundle == null) {
                        finish();
                        return;
                    }
                    petBundle.setWeight(weight);
                    bundle.putParcelable("pet_bundle", petBundle);
                    navigateTo("/app/ChooseBrandActivity", bundle, false);
                }

            }
        };
    }

    @Override
    public void onWeightRangesLoaded(PetWeightRanges weightRanges) {
        if (weightRanges != null) {
            criticalWeightMax = weightRanges.getCriticalWeightMax();
            criticalWeightMin = weightRanges.getCriticalWeightMin();
            idealWeightMax = weightRanges.getIdealWeightMax();
            idealWeightMin = weightRanges.getIdealWeightMin();
        }
        // The title names the breed from pet's category in update mode or from petBundle's chosen
        // type in add mode, with the ideal bounds filled in.
        idealText = String.format(getString(R.string.ideal_weight), updating ? pet.getCategory().getName() : petBundle.getPetTypeEntity().getName(), idealWeightMin, idealWeightMax);
        tvIdealTitle.setText(idealText);
        refreshWeightDisplay();
    }

    @Override
    public void onWeightRangesFailed(BaseErrorResult errorResult, int errorCode) {
        // On failure the fallback bounds are used so the ruler still appears.
        refreshWeightDisplay();
    }

    /**
     * Initial ruler status and ruler scrolling status information
     */
    private void refreshWeightDisplay() {
        // Add mode starts at the rounded middle of the ideal range, e.g. 3 and 10 give 6.5,
        // rounded to 7; update mode keeps the pet's stored weight.
        if (!updating) {
            weight = Math.round((idealWeightMax + idealWeightMin) / 2);
        }
        // Concatenating the float shows a decimal part, so a weight of 7 displays as 7.0kg.
        tvWeight.setText(weight + "kg");
        String distanceTip = String.format(getString(R.string.kg), weight);
        tvDialog.setText(distanceTip);
        rulerView.setTickDimensions(DpUtil.dp2px(10.0F), DpUtil.dp2px(32.0F), DpUtil.dp2px(24.0F),
                DpUtil.dp2px(14.0F), DpUtil.dp2px(9.0F), DpUtil.dp2px(12.0F));
        // The ruler receives the current weight together with the critical bounds.
        rulerView.setRange(weight, 0, 100, 1, criticalWeightMax, criticalWeightMin);
        rulerView.setValueChangeListener((value) -> {
            // Both bounds count as out of range, but zero is exempt from the lower check: with
            // bounds 0 and 25, a value of 25 is over while 0 is not.
            boolean isOver = value >= criticalWeightMax || (value <= criticalWeightMin && value != 0);
            if (isOver) {
                tvIdealTitle.setText(Html.fromHtml("<font color=\"#ff0000\">" + getString(R.string.out_weight_waring) + "</font>"));
                outOfRange = true;
            } else if (value == 0) {
                outOfRange = false;
            } else {
                tvIdealTitle.setText(idealText);
                outOfRange = false;
            }

            // Every change overwrites weight, so confirming uses the ruler's last value.
            weight = value;
            tvWeight.setText(weight + "kg");
            String tip = String.format(getString(R.string.kg), value);
            tvDialog.setText(tip);
        });
    }

}
