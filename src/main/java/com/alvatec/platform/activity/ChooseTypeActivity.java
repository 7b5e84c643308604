/*
 * First step of adding a pet: the user picks dog or cat. initView starts a new AddPetBundle. The
 * right button refuses to go on until a type is chosen. Once one is chosen, it stores the type in
 * that bundle and sends it under "pet_bundle" to SetPetNameActivity. The entrance animation slides
 * the two figures in from the sides, fades in the dialog, then raises the title and both option
 * rows.
 */
package com.alvatec.platform.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.util.Toasts;

@Route(path = "/app/ChooseTypeActivity")
public class ChooseTypeActivity extends BaseActivity {

    @BindView(R.id.iv_dialog)
    public ImageView ivDialog;
    @BindView(R.id.iv_woman)
    public ImageView ivWoman;
    @BindView(R.id.iv_man)
    public ImageView ivMan;
    @BindView(R.id.hb_choose)
    public HeadBanner headBanner;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.ll_cat)
    public LinearLayout llCat;
    @BindView(R.id.ll_dog)
    public LinearLayout llDog;
    @BindView(R.id.iv_selected_cat)
    public ImageView ivCatSelected;
    @BindView(R.id.iv_selected_dog)
    public ImageView ivDogSelected;
    /**
     * 0 means nothing is chosen yet. The values match ChooseSexActivity, where petType 1 shows the
     * dog images.
     */
    public int selectedType = 0;//1:dog 2:cat

    public AddPetBundle petBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_pet;
    }

    @Override
    public void initView() {
        addToTempStack();
        // A new bundle is created each time the screen is set up, so an add starts from empty
        // data.
        petBundle = new AddPetBundle();
    }

    @Override
    public void initData() {
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Stays 0 until a row is tapped, so the toast shows instead of moving on.
                if (selectedType == 0) {
                    Toasts.showShortResourceToastIn(context, R.string.please_select_pet_type);
                } else {
                    // The same petBundle instance is reused on every confirm, so going back and
                    // choosing again overwrites the type before the next forward.
                    petBundle.setPetType(selectedType);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pet_bundle", petBundle);
                    navigateTo("/app/SetPetNameActivity", bundle, false);
                }
            }
        };
        startEntranceAnimation();
    }

    /**
     * The woman slides in from half her own width to the left and the man from half his own width
     * to the right, both fading in over 1000 ms. The dialog fades in after an 800 ms delay. The
     * title and both option rows rise from one full own height below while fading in.
     */
    private void startEntranceAnimation() {
        //animationSet1 women
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.setDuration(1000);
        animationSet1.setFillAfter(true);
        //animationSet2 man
        AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.setDuration(1000);
        animationSet2.setFillAfter(true);
        // This single fade instance is added to every set below, each of which runs 1000 ms.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        animationSet1.addAnimation(alpha);
        animationSet2.addAnimation(alpha);
        TranslateAnimation translateAnimation1 = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, -0.5f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
        animationSet1.addAnimation(translateAnimation1);
        TranslateAnimation translateAnimation2 = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
        animationSet2.addAnimation(translateAnimation2);
        ivWoman.setAnimation(animationSet1);
        ivMan.setAnimation(animationSet2);
        animationSet1.start();
        animationSet2.start();
        //dialog
        AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
        alpha1.setDuration(1000);
        alpha1.setFillAfter(true);
        ivDialog.setAnimation(alpha1);
        // The offset is set after setAnimation but before start, so it still delays this fade by
        // 800 ms.
        alpha1.setStartOffset(800);
        alpha1.start();
        //title
        AnimationSet animationSet3 = new AnimationSet(true);
        AnimationSet animationSet5 = new AnimationSet(true);

        animationSet3.setDuration(1000);
        animationSet3.addAnimation(alpha);
        animationSet5.setDuration(1000);
        animationSet5.addAnimation(alpha);
        // A value of 1f starts each view a full own height below its resting place.
        TranslateAnimation translateAnimation4 = new TranslateAnimation
                (Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f);
        animationSet3.addAnimation(translateAnimation4);
        animationSet5.addAnimation(translateAnimation4);
        ivTitle.setAnimation(animationSet3);
        // The title and both rows share one set, so they rise together.
        llCat.setAnimation(animationSet3);
        llDog.setAnimation(animationSet3);
        animationSet3.start();
        animationSet5.start();
    }

    /**
     * If FastClickFilter reports a fast click, the tap is dropped. Otherwise the chosen row's mark
     * is shown, the other is hidden, and selectedType becomes 2 for cat or 1 for dog.
     */
    @OnClick({R.id.ll_cat, R.id.ll_dog})
    public void onClick(View v) {
        //防止快速点击
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_cat:
                ivDogSelected.setVisibility(View.GONE);
                ivCatSelected.setVisibility(View.VISIBLE);
                selectedType = 2;
                break;
            case R.id.ll_dog:
                ivDogSelected.setVisibility(View.VISIBLE);
                ivCatSelected.setVisibility(View.GONE);
                selectedType = 1;
                break;
        }
    }
}
