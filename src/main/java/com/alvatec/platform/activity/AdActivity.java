/*
 * First-launch guide. A pager builds one centre-cropped ImageView for each entry of
 * AppConfig.guideBgs. Two page listeners work side by side: one moves the dot indicator, the other
 * shows the start button.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.pet.common.AppConfig;
import app.widget.GuideIndicator;

/**
 * 引导页. Shown on the first launch only: the start button on the last page clears "is_first" and
 * goes on to the phone login.
 */
@Route(path = "/app/AdActivity")
public class AdActivity extends BaseActivity {

    public ViewPager vpGuide;
    public View btnStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        vpGuide = findViewById(R.id.vp_guide);
        btnStart = findViewById(R.id.btn_start);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return AppConfig.guideBgs.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // ViewPager matches pages by the object instantiateItem returns, and here that
                // object is the page's view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position indexes guideBgs directly, which stays in range because getCount
                // returns that array's length.
                imageView.setImageResource(AppConfig.guideBgs[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed from the container, so only the pages it keeps
                // stay attached.
                container.removeView((View) object);
            }
        });
        LinearLayout llIndicator = findViewById(R.id.ll_indicator);
        // The indicator is given the same count as the pager, so dots and pages line up one to
        // one.
        vpGuide.addOnPageChangeListener(new GuideIndicator(this, llIndicator, AppConfig.guideBgs.length));
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index shows the button: with 3 images, only position 2 does. Until
                // a page is selected, the button keeps the visibility the layout gives it.
                btnStart.setVisibility(position == AppConfig.guideBgs.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        btnStart.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The flag is stored before navigating, since navigateWithFinish also closes this
                // screen.
                MMKV.defaultMMKV().encode("is_first", false);
                navigateWithFinish("/app/Login4PhoneActivity", true);
            }
        });
    }
}
