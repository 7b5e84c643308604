/*
 * Shows a full-screen privacy prompt whose texts switch between Chinese and English by system
 * language. Agreeing records a flag in MMKV and closes the prompt; disagreeing only closes it.
 */
package app.ui.popup;

import com.alvatec.platform.activity.FastClickFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.language.LanguageManager;

import java.util.Locale;

/**
 * 隐私政策页面
 */
public class PrivacyDisagreePopup extends BasePopupWindow {

    public PrivacyDisagreePopup(BaseActivity activity) {
        super(activity);

        setupView(R.layout.popuwindow_disagree_privacy,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        // Only the language code is compared, so any Chinese system locale gets the Chinese texts,
        // whatever its region or script. All other languages get the English texts.
        boolean chinaLanguage = TextUtils.equals(LanguageManager.getSystemLocale().getLanguage(),
                Locale.SIMPLIFIED_CHINESE.getLanguage());
        TextView textView = getContentView().findViewById(R.id.tv_content);
        textView.setText(chinaLanguage ? "不同意将无法使用我们的产品和服务，并会退出App。" :
                "If you do not agree, you will not be able to use our products and services, and will exit the App.");

        textView = getContentView().findViewById(R.id.tv_privacy_disagree);
        textView.setText(chinaLanguage ? "不同意并退出" : "Disagree and exit");
        textView = getContentView().findViewById(R.id.tv_privacy_agree);
        textView.setText(chinaLanguage ? "同意并使用" : "Agree and use");

        getContentView().findViewById(R.id.tv_privacy_disagree).setOnClickListener(v -> {
            // Taps that FastClickFilter counts as too quick after a previous click are ignored, so
            // a double tap cannot run the handler twice.
            if (FastClickFilter.isFastClick())
                return;
            dismiss();
        });

        getContentView().findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            if (FastClickFilter.isFastClick())
                return;

            // Stores false under is_show_privacy in the default MMKV store before closing; the
            // disagree handler never writes this key.
            MMKV.defaultMMKV().encode("is_show_privacy", false);
            dismiss();
        });
    }
}
