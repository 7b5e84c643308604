/*
 * Lets the user name a pet during an add-pet flow. initView reads the incoming pet record from the
 * injected bundle, so injection has to happen first; without it petBundle stays null and petType
 * stays 0. initData wires the two banner buttons, picks dog or default artwork by pet type and
 * starts the staggered entry animations. On the next-step click the trimmed name is written into
 * the record, the record goes back into the same bundle under "pet_bundle", and that bundle is
 * forwarded to the variety-choice route.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AddPetBundle;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.util.Toasts;

/**
 * 设置宠物名称
 */
@Route(path = "/app/SetPetNameActivity")
public class SetPetNameActivity extends BaseActivity {

    @BindView(R.id.hb_set_name)
    public HeadBanner headBanner;
    @BindView(R.id.iv_set_name_people)
    public ImageView ivPeople;
    @BindView(R.id.iv_set_name_dialog)
    public ImageView ivDialog;
    @BindView(R.id.iv_set_name_title)
    public ImageView ivTitle;
    @BindView(R.id.et_pet_name)
    public EditText etName;
    @BindView(R.id.iv_set_name_bg)
    public ImageView ivBg;

    /**
     * Injected from the launching Intent's "bundle_name" extra. The next-step click changes it and
     * reuses it as the extras for the next screen.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    /**
     * Stays 0 when no record arrives. Only the value 1 selects the dog artwork in initData.
     */
    public int petType;

    public AddPetBundle petBundle;// 宠物信息实体对象

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    public void initView() {
        addToTempStack();
        // 读取传入的宠物信息
        if (bundle != null) {
            // Left null when the bundle has no "pet_bundle"; the next-step click then closes the
            // screen.
            petBundle = bundle.getParcelable("pet_bundle");
            if (petBundle != null) {
                petType = petBundle.getPetType();
            }
        }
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
                // Whitespace-only input counts as empty, so a name of "  " shows the prompt and
                // the user stays on this screen.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_pet_name));
                } else {
                    // 设置宠物名称
                    if (petBundle == null) {
                        finish();
                        return;
                    }
                    // The same trimmed text that passed the emptiness check is stored, so " Max "
                    // is saved as "Max".
                    petBundle.setPetName(etName.getText().toString().trim());
                    // 再次传递设置宠物名称之后的宠物信息
                    bundle.putParcelable("pet_bundle", petBundle);
                    // 点击下一步跳转至设置宠物品种页面
                    navigateTo("/app/ChooseVarietiesActivity", bundle, false);
                }
            }
        };

        // 区分猫与狗的页面展示
        if (1 == petType) {
            // Reached only when petType is 1. Every other value, including the default 0, takes
            // the generic artwork below.
            ivBg.setBackground(getDrawable(R.drawable.ic_name_dog_bg));
            ivDialog.setImageResource(R.drawable.ic_name_dialog_dog);
            ivPeople.setImageResource(R.drawable.ic_name_people_dog);
        } else {
            ivBg.setBackground(getDrawable(R.drawable.ic_set_name));
            ivDialog.setImageResource(R.drawable.ic_set_name_dialog);
            ivPeople.setImageResource(R.drawable.ic_set_name_people);
        }

        // 入场动效
        playEntryAnimations();
    }

    /**
     * Staggers four entry effects, each lasting 1000 ms. The person image fades in and rises at
     * once. After a 1000 ms offset, the dialog image fades in while the title and the input both
     * fade in and rise, so the whole sequence ends at about 2000 ms.
     */
    private void playEntryAnimations() {
        AlphaAnimation alphaAnimation;
        TranslateAnimation translateAnimation;
        // 第一个动画集：人物入场
        AnimationSet animationSet = new AnimationSet(true);
        // A duration set on the parent set is pushed down to both child animations.
        animationSet.setDuration(1000);
        // Keeps the final, fully visible and unshifted frame after the set ends instead of
        // snapping back to the start.
        animationSet.setFillAfter(true);
        alphaAnimation = new AlphaAnimation(0f, 1f);
        animationSet.addAnimation(alphaAnimation);
        // Y moves from 0.8 of the view's own height to 0, so a 200 px tall view starts 160 px
        // lower and slides up into place.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0);
        animationSet.addAnimation(translateAnimation);
        ivPeople.setAnimation(animationSet);
        animationSet.start();
        // 第二个动画：对话框入场
        alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        // Waits out the person animation's 1000 ms, so the dialog fades in from 1000 ms to 2000
        // ms.
        alphaAnimation.setStartOffset(1000);
        ivDialog.startAnimation(alphaAnimation);

        // 第三个动画集：标题入场
        AnimationSet textAnimSet = new AnimationSet(true);
        textAnimSet.setDuration(1000);
        textAnimSet.setFillAfter(true);
        alphaAnimation = new AlphaAnimation(0f, 1f);
        textAnimSet.addAnimation(alphaAnimation);
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0);
        textAnimSet.addAnimation(translateAnimation);
        // Uses the same 1000 ms delay as the dialog, so the title and the dialog animate together.
        textAnimSet.setStartOffset(1000);
        ivTitle.setAnimation(textAnimSet);
        textAnimSet.start();

        // 第四个动画集：输入框
        AnimationSet etAnimSet = new AnimationSet(true);
        // No fill-after is set here. Alpha ends at 1 and the offset at 0, so the last frame
        // already equals the field's normal state.
        etAnimSet.setStartOffset(1000);
        etAnimSet.setDuration(1000);
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0);
        etAnimSet.addAnimation(translateAnimation);
        alphaAnimation = new AlphaAnimation(0f, 1f);
        etAnimSet.addAnimation(alphaAnimation);
        etName.setAnimation(etAnimSet);
        etAnimSet.start();
    }

}
