/*
 * Home screen with a tab bar over a pager that cannot be swiped sideways. initView builds the tab
 * titles and icons from AppConfig and drops the second tab for any language other than Chinese.
 * initData then gives the same list to the tab layout and the pager. Tab taps and page changes
 * keep each other in step, and the selected tab also sets the status bar style. On each resume,
 * until the user presses next on the guide popup, that popup is shown.
 */
package com.alvatec.platform.activity;

import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.tablayout.CommonTabLayout;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.TabEntity;
import com.alvatec.platform.view.NoHorizontalScrollViewPager;
import com.tencent.mmkv.MMKV;

import app.adapter.IndexPagerAdapter;
import app.base.BaseActivity;
import app.pet.common.AppConfig;
import app.pet.common.PetCache;
import app.language.LanguageManager;
import app.ui.popup.GuidePopup;

import com.dordano.library.tablayout.contract.CustomTabEntity;
import com.dordano.library.tablayout.contract.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import app.language.LanguageType;

/**
 * Main tab screen. It is its own tab-select listener (OnTabSelectListener) through setOnTabSelectListener(this).
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.vp_main)
    public NoHorizontalScrollViewPager viewPager;
    @BindView(R.id.main)
    public View main;
    @BindView(R.id.tab_layout)
    public CommonTabLayout tabLayout;
    /**
     * Always kept the same length and order as tabEntities, so index i in each names the same tab.
     */
    public List<String> tabTitles = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private GuidePopup guidePopup;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void initViewPager()
    {
        // The adapter receives the count after any removal in initView, so the pager has as many
        // pages as the tab bar has tabs.
        IndexPagerAdapter adapter = new IndexPagerAdapter(getSupportFragmentManager(), tabEntities.size());
        viewPager.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in step when the page changes through code; the tab-to-page
                // direction is handled in onTabSelect.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        tabLayout.setOnTabSelectListener(this);
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onTabSelect(int i) {
        // Switches pages without animation.
        viewPager.setCurrentItem(i, false);

        // Index 2 is the third remaining tab. When the second configured tab has been removed,
        // that is the fourth configured tab. It gets a transparent status bar drawn behind the
        // content, and every other tab gets a white bar.
        if (i != 2) {
            mImmersionBar.statusBarColor(R.color.white).fitsSystemWindows(true);
        } else {
            mImmersionBar.statusBarColor(android.R.color.transparent).fitsSystemWindows(false);
        }
        mImmersionBar.statusBarDarkFont(true).fullScreen(true).init();
    }

    @Override
    public void initView() {
        for (int title : AppConfig.tabTitles) {
            tabTitles.add(getString(title));
        }
        // The AppConfig icon arrays are indexed by title position, so each must have at least as
        // many entries as AppConfig.tabTitles or this throws.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i),
                    AppConfig.tabIconsPressed[i], AppConfig.tabIconsNormal[i]));
        }

        // Removes index 1 from both lists together so titles and entities stay aligned. This needs
        // at least two configured tabs.
        if (LanguageManager.getInstance().getLanguageIndex() != LanguageType.CHINESE)
        {
            tabTitles.remove(1);
            tabEntities.remove(1);
        }

        // Posting delays the version check until the current message, including the rest of
        // activity setup, has finished.
        viewPager.post(this::checkAppVersion);
    }

    @Override
    public void initData() {
        tabLayout.setTabData(tabEntities);
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the popup window does not outlive its activity.
        if (guidePopup != null) guidePopup.dismiss();
        super.onDestroy();

        // The current pet selection is reset to 0 whenever this screen is destroyed.
        PetCache.getInstance().setCurrentPetId(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Defaults to true, so a fresh install shows the guide. The flag is only written as false
        // when the user presses next, so resuming again before that shows it again.
        boolean isFirstLauncher = MMKV.defaultMMKV().decodeBool("is_first_home", true);
        if (isFirstLauncher)
        {
            // Dismisses any earlier popup so repeated resumes never stack guides.
            if (guidePopup != null) guidePopup.dismiss();
            GuidePopup popup = new GuidePopup(this);
            guidePopup = popup;
            popup.setAnimationStyle(R.style.pop_alpha_anim);
            popup.nextClickListener = view -> {
                MMKV.defaultMMKV().encode("is_first_home", false);
                popup.dismiss();

                // With no pets cached, pressing next sends the user on to choose a type.
                if (PetCache.getInstance().getPets().size() <= 0)
                    navigateWithFinish("/app/ChooseTypeActivity", false);
            };
            // Posted so the decor view is attached before the popup is placed on it.
            viewPager.post(() -> popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1));
        }
    }
}
