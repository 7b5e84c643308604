/*
 * Asks the user to accept the user agreement and privacy policy in a full-screen popup. It picks
 * Simplified Chinese or English text by comparing the system locale's language code. The
 * description is plain text with two clickable spans appended, each opening the matching page
 * through the web view route with a title. Agreeing stores false under is_show_privacy in the
 * default MMKV instance and dismisses; disagreeing only dismisses. All four tap handlers pass the
 * rapid-click guard first.
 */
package app.ui.popup;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.language.LanguageManager;

import java.util.Locale;

public class PrivacyPopup extends BasePopupWindow {

    public PrivacyPopup(BaseActivity activity) {
        super(activity);
        setupView(R.layout.popuwindow_privacy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Only the language code is compared, so any zh locale, including traditional-script
        // regions, gets the Chinese text and every other language gets English.
        boolean isChinese = TextUtils.equals(LanguageManager.getSystemLocale().getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage());
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText(isChinese ? "用户协议和隐私政策" : "User Agreement And Privacy Policy");
        ((TextView) getContentView().findViewById(R.id.tv_privacy_disagree)).setText(isChinese ? "不同意" : "Disagree");
        ((TextView) getContentView().findViewById(R.id.tv_privacy_agree)).setText(isChinese ? "同意" : "Agree");
        getContentView().findViewById(R.id.tv_privacy_disagree).setOnClickListener(view -> {
            if (clickGuard.isRapidClick()) return;
            dismiss();
        });
        getContentView().findViewById(R.id.tv_privacy_agree).setOnClickListener(view -> {
            if (clickGuard.isRapidClick()) return;
            // Records acceptance so the key reads false afterwards; the disagree path leaves
            // whatever value was stored before.
            MMKV.defaultMMKV().encode("is_show_privacy", false);
            dismiss();
        });
        TextView tvDescription = getContentView().findViewById(R.id.tv_description);
        SpannableString agreement = new SpannableString(isChinese ? "用户协议" : "User Agreement");
        // The span covers the whole link text, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended after it from joining the link.
        agreement.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (clickGuard.isRapidClick()) return;
                Bundle bundle = new Bundle();
                // The page file name and the title both follow the same language choice as the
                // visible text.
                bundle.putString("webview_url", "http://h5.vendor.example/feeder/" + (isChinese ? "userService.html" : "EnUserService.html"));
                bundle.putString("webview_title", isChinese ? "用户协议" : "User Agreement");
                activity.navigateTo("/app/WebViewActivity", bundle, false);
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText starts the description. The remaining pieces are appended below in reading
        // order: agreement link, separator, policy link, closing sentence.
        tvDescription.setText(isChinese ? "请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供设备配置等服务，" +
                "我们需要收集你的设备信息、操作日志等个人信息。你可阅读《" : "Please read carefully and fully understand the terms of the \"User Agreement\" and \"Privacy Policy\", including but not limited to: In order to provide you with services such as device " +
                "configuration, we need to collect your device information, operation logs and other personal information. You can read the \"");
        tvDescription.append(agreement);
        SpannableString policy = new SpannableString(isChinese ? "隐私政策" : "Privacy Policy");
        // Built the same way as the agreement span but pointing to the privacy page and title.
        policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickGuard.isRapidClick()) return;
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", "http://h5.vendor.example/feeder/" + (isChinese ? "privacy.html" : "enPrivacy.html"));
                bundle.putString("webview_title", isChinese ? "隐私政策" : "Privacy Policy");
                activity.navigateTo("/app/WebViewActivity", bundle, false);
            }
        }, 0, policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDescription.append(isChinese ? "》和《" : "\" and \"");
        tvDescription.append(policy);
        tvDescription.append(isChinese ? "》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。" : " for details. If you agree, please click \"Agree\" to start accepting our service.");
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans, so
        // neither link would open.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
