/*
 * Lets the user pick Simplified Chinese, English or Korean. The screen starts from the value
 * stored under "language" in the default MMKV store, marks the choice with a tick image, and on
 * save passes it to restartApp. Row taps only change the local selectedLanguage until save, and
 * the back arrow leaves without saving.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.language.LanguageType;

/**
 * 语言设置界面
 */
@Route(path = "/app/LanguageChangeActivity")
public class LanguageChangeActivity extends BaseActivity {

    @BindView(R.id.hb_language)
    public HeadBanner hbLanguage;
    @BindView(R.id.iv_simplified_chinese_selected)
    public ImageView  ivSimplifiedChineseSelected;
    @BindView(R.id.iv_english_selected)
    public ImageView  ivEnglishSelected;
    @BindView(R.id.iv_korean_selected)
    public ImageView  ivKoreanSelected;
    // 0 简体中文, 1 英语, 2 韩语
    public int selectedLanguage;

    /**
     * Shows the tick image only for the selected language. The default branch hides all three for
     * any value other than the three LanguageType constants.
     */
    private void updateLanguageSelection() {
        switch (selectedLanguage) {
            case LanguageType.CHINESE:
                ivSimplifiedChineseSelected.setVisibility(View.VISIBLE);
                ivEnglishSelected.setVisibility(View.GONE);
                ivKoreanSelected.setVisibility(View.GONE);
                break;
            case LanguageType.ENGLISH:
                ivSimplifiedChineseSelected.setVisibility(View.GONE);
                ivEnglishSelected.setVisibility(View.VISIBLE);
                ivKoreanSelected.setVisibility(View.GONE);
                break;
            case LanguageType.KOREAN:
                ivSimplifiedChineseSelected.setVisibility(View.GONE);
                ivEnglishSelected.setVisibility(View.GONE);
                ivKoreanSelected.setVisibility(View.VISIBLE);
                break;

            default:
                ivSimplifiedChineseSelected.setVisibility(View.GONE);
                ivEnglishSelected.setVisibility(View.GONE);
                ivKoreanSelected.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initView() {
        // Reads the saved language code, falling back to CHINESE when nothing is stored.
        selectedLanguage = MMKV.defaultMMKV().decodeInt("language", LanguageType.CHINESE);
    }

    @Override
    public void initData() {
        // The back arrow finishes the page, so any unsaved selection is dropped.
        hbLanguage.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                LanguageChangeActivity.this.finish();
            }
        };
        // Hides the header's right-hand action.
        hbLanguage.setRightVisibility(false);
        updateLanguageSelection();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @OnClick({R.id.rl_simplified_chinese, R.id.rl_english, R.id.rl_korean})
    public void onViewClicked(View view) {
        // A tap only moves the tick image; nothing is stored until btn_save.
        switch (view.getId()) {
            case R.id.rl_simplified_chinese:
                selectedLanguage = LanguageType.CHINESE;
                break;
            case R.id.rl_english:
                selectedLanguage = LanguageType.ENGLISH;
                break;
            case R.id.rl_korean:
                selectedLanguage = LanguageType.KOREAN;
                break;
        }
        updateLanguageSelection();
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // restartApp is the only place the choice leaves this class; this class writes nothing to
        // MMKV itself.
        restartApp(selectedLanguage);
    }

}
