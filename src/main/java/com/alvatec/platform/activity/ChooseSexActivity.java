/*
 * Screen where the user picks a pet's sex and sterilization status from four options: male,
 * female, and a neutered version of each. initView reads the routed bundle. In the add flow it
 * takes the AddPetBundle and its pet type. In the edit flow it takes a Pet and copies its sex,
 * sterilization status and type, closing the screen if the pet is missing. initData relies on
 * those fields when it wires the banner buttons, picks dog or cat images, plays the entrance
 * animation and marks any pre-filled choice. The right button either returns the edited pet as the
 * result or passes the updated AddPetBundle on to the birth-date screen.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.util.Toasts;

/**
 * Opened through this route path; the router's injector fills bundle from the "bundle_name" extra
 * before initView reads it.
 */
@Route(path = "/app/ChooseSexActivity")
public class ChooseSexActivity extends BaseActivity {

    /**
     * Holds "pet_bundle" in the add flow, or "is_update" plus "pet" in the edit flow; if it is
     * null, initView leaves every field at its default.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @BindView(R.id.hb_sex)
    public HeadBanner headBanner;
    @BindView(R.id.iv_choose_sex_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_choose_sex_people)
    public ImageView ivPeople;
    @BindView(R.id.iv_choose_sex_dialog)
    public ImageView ivDialog;
    @BindView(R.id.iv_choose_sex_title)
    public ImageView ivTitle;
    @BindView(R.id.ll_choose_sex)
    public LinearLayout llSex;
    @BindView(R.id.iv_gg)
    public ImageView ivGg;
    @BindView(R.id.iv_mm)
    public ImageView ivMm;
    @BindView(R.id.iv_no_gg)
    public ImageView ivNoGG;
    @BindView(R.id.iv_no_mm)
    public ImageView ivNoMM;
    /**
     * These four marks overlay the four options; onClick shows exactly one of them and hides the
     * other three.
     */
    @BindView(R.id.iv_gg_selected)
    public ImageView ivGGS;
    @BindView(R.id.iv_mm_selected)
    public ImageView ivMMS;
    @BindView(R.id.iv_no_gg_selected)
    public ImageView ivNoGGS;
    @BindView(R.id.iv_no_mm_selected)
    public ImageView ivNoMMS;
    @BindView(R.id.iv_choose_sex_love)
    public ImageView ivLove;
    /**
     * Only set in the add flow; the chosen sex and sterilization status are written into it before
     * it is forwarded.
     */
    public AddPetBundle petBundle;
    /**
     * True when the bundle carries "is_update"; makes the right button return the edited pet
     * instead of moving to the next screen.
     */
    public boolean updating;
    /**
     * Only set in the edit flow; its sex and sterilization status are overwritten in place on
     * confirm.
     */
    public Pet pet;

    public int sex = -1; //-1:未选择; 1:男生(gg),2:女生(mm)
    /**
     * onClick sets 0 for the plain options and 1 for the "no" options; the edit flow copies the
     * pet's own value.
     */
    public int sterilizationStatus = -1; //-1:未选择

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_sex;
    }

    @Override
    public void initView() {
        addToTempStack();
        if (bundle != null) {
            petBundle = bundle.getParcelable("pet_bundle");
            if (petBundle != null) {
                // Gives the add flow its dog or cat images; in the edit flow this is overwritten
                // by the pet's type a few lines below.
                petType = petBundle.getPetType();
            }

            updating = bundle.getBoolean("is_update");
            if (updating) {
                pet = bundle.getParcelable("pet");
                if (pet != null) {
                    sterilizationStatus = pet.getSterilizationStatus();
                    sex = pet.getSex();
                    // Pre-filling these makes updateSelectionViews mark the pet's current choice
                    // when initData runs.
                    petType = pet.getType();
                } else {
                    //如果接收为null，不应该不显示宠物的，就关闭
                    finish();
                }
            }
        }
    }

    /**
     * 1 selects the dog images in updateImages; any other value, including the default 0, gets the
     * cat images.
     */
    public int petType;

    @Override
    public void initData() {
        // Back closes the screen without setting a result.
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        if (updating) {
            // Only the edit flow relabels the right button, but the listener below is attached in
            // both flows.
            headBanner.setRight(getString(R.string.confirm));
        }
        headBanner.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                //1：没有填写完整需要进行提示  2：填写完整，跳转到选择生日界面
                if (sex < 0 || sterilizationStatus < 0) {
                    // Both fields start at -1 and onClick always sets them as a pair, so this
                    // toast shows until an option is tapped or when an edited pet carries a
                    // negative value.
                    Toasts.showShortResourceToastIn(context, R.string.please_select_pet_sex);
                } else {
                    if (updating) {
                        // Changes the received pet object itself, then hands it back under "pet"
                        // so the caller gets the new values with RESULT_OK.
                        pet.setSex(sex);
                        pet.setSterilizationStatus(sterilizationStatus);
                        Intent intent = new Intent();
                        intent.putExtra("pet", pet);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Without an AddPetBundle there is nothing to forward, so the add flow
                        // just closes.
                        if (petBundle == null) {
                            finish();
                            return;
                        }
                        petBundle.setPetSex(sex);
                        petBundle.setPetIsSz(sterilizationStatus);

                        // Writes into the same routed bundle, so any other keys it already carried
                        // go on to ChooseBirthActivity as well.
                        bundle.putParcelable("pet_bundle", petBundle);
                        navigateTo("/app/ChooseBirthActivity", bundle, false);
                    }
                }
            }
        };
        // Images come first because they depend on petType; updateSelectionViews then restores a
        // pre-filled choice from the edit flow.
        updateImages();
        startEntranceAnimation();
        updateSelectionViews();
    }

    /**
     * People and heart images rise from 0.8 of their own height below while fading in over 1000
     * ms; for a 500 px tall image that is a 400 px slide. The dialog fades in starting at 800 ms.
     * The title and options row use the same rise and start at 1000 ms, after the first set has
     * finished.
     */
    private void startEntranceAnimation() {
        AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
        alpha1.setStartOffset(800);
        alpha1.setDuration(1000);
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.setDuration(1000);
        animationSet1.setFillAfter(true);
        animationSet1.addAnimation(new AlphaAnimation(0, 1));
        TranslateAnimation translateAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0f);
        animationSet1.addAnimation(translateAnimation);
        // One AnimationSet is shared by both views, so they move in step.
        ivPeople.setAnimation(animationSet1);
        ivLove.setAnimation(animationSet1);
        animationSet1.start();
        // This fade has no fill-after and runs on its own, delayed by its 800 ms start offset.
        ivDialog.startAnimation(alpha1);
        //title
        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.setDuration(1000);
        animationSet2.setFillAfter(true);
        // The 1000 ms offset matches the first set's duration, so the title and options appear
        // after the figure has landed.
        animationSet2.setStartOffset(1000);
        animationSet2.addAnimation(new AlphaAnimation(0, 1));
        TranslateAnimation translateAnimation2 = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0f);
        animationSet2.addAnimation(translateAnimation2);
        ivTitle.setAnimation(animationSet2);
        llSex.setAnimation(animationSet2);
        animationSet2.start();
    }

    /**
     * 更新选择界面上的照片信息
     */
    private void updateImages() {
        //根据类型重新加载当前选择界面上的照片，以适应不同的宠物类型
        if (1 == petType) {//dog
            // Dog images; every other petType value falls through to the cat images below.
            ivBg.setBackground(getDrawable(R.mipmap.ic_choose_sex_bg1_dog));
            ivPeople.setImageResource(R.drawable.ic_choose_sex_people_dog);
            ivLove.setImageResource(R.mipmap.ic_choose_sex_love_dog);
            ivMm.setImageResource(R.mipmap.dogmm);
            ivNoMM.setImageResource(R.mipmap.dognomm);
            ivGg.setImageResource(R.mipmap.doggg);
            ivNoGG.setImageResource(R.mipmap.dognogg);
            ivLove.setImageResource(R.mipmap.ic_choose_sex_love_dog);
        } else {
            //默认显示猫的照片
            ivBg.setBackground(getDrawable(R.mipmap.ic_choose_sex_bg1));
            ivPeople.setImageResource(R.drawable.ic_choose_sex_people);
            ivLove.setImageResource(R.mipmap.ic_choose_sex_love);
            ivMm.setImageResource(R.mipmap.mm);
            ivNoMM.setImageResource(R.mipmap.nomm);
            ivGg.setImageResource(R.mipmap.gg);
            ivNoGG.setImageResource(R.mipmap.nogg);
            ivLove.setImageResource(R.mipmap.ic_choose_sex_love);
        }
    }

    /**
     * Maps a (sex, sterilizationStatus) pair to one mark, the same way onClick does: (1,0) shows
     * ivGGS, (1,1) ivNoGGS, (2,0) ivMMS and (2,1) ivNoMMS. Any other pair, such as the -1 defaults
     * of a fresh add, leaves the marks as the layout set them.
     */
    private void updateSelectionViews() {
        //这里应该要改写成switch或者简单的根据选中的点放置位置
        if (sex == 1) {//gg
            if (sterilizationStatus == 1) {
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.VISIBLE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.GONE);
            }
            if (sterilizationStatus == 0) {
                ivGGS.setVisibility(View.VISIBLE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.GONE);
            }
        }
        if (sex == 2) {//mm
            if (sterilizationStatus == 1) {
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.VISIBLE);
            }
            if (sterilizationStatus == 0) {
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.VISIBLE);
                ivNoMMS.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If FastClickFilter reports a fast click, the tap is dropped and nothing changes. Otherwise
     * each case sets sex and sterilizationStatus together; tapping rl_no_mm, for example, gives
     * sex 2, status 1 and shows ivNoMMS.
     */
    @OnClick({R.id.rl_gg, R.id.rl_mm, R.id.rl_no_gg, R.id.rl_no_mm})
    public void onClick(View v) {
        //防止快速点击
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_gg://gg
                ivGGS.setVisibility(View.VISIBLE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.GONE);
                sex = 1;
                sterilizationStatus = 0;
                break;
            case R.id.rl_mm://mm
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.VISIBLE);
                ivNoMMS.setVisibility(View.GONE);
                sex = 2;
                sterilizationStatus = 0;
                break;
            case R.id.rl_no_gg://nogg
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.VISIBLE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.GONE);
                sex = 1;
                sterilizationStatus = 1;
                break;
            case R.id.rl_no_mm://nomm
                ivGGS.setVisibility(View.GONE);
                ivNoGGS.setVisibility(View.GONE);
                ivMMS.setVisibility(View.GONE);
                ivNoMMS.setVisibility(View.VISIBLE);
                sex = 2;
                sterilizationStatus = 1;
                break;
            // Only the four ids above are bound to this handler, so this branch does nothing.
            default:
                break;
        }
    }
}
