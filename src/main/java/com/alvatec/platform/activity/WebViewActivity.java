/*
 * Shows a web page in a com.tencent.smtt WebView. initView takes the title and URL from the
 * injected bundle, either from a JSON "push_params" string or from separate entries. initData sets
 * up the banner, the WebView settings and the clients, and onStart loads the URL. The banner's
 * back button and the back key both step back through web history before finishing.
 */
package com.alvatec.platform.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.base.BaseActivity;

/**
 * WebView加载H5界面
 */
@Route(path = "/app/WebViewActivity")
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView mWebView;

    @BindView(R.id.webView_banner)
    public HeadBanner headBanner;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    public String title;

    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        // When "push_params" is non-empty, its JSON "title" and "url" are used and the plain
        // "webview_title" and "webview_url" entries are ignored. A null bundle throws here.
        String params = bundle.getString("push_params");
        if (TextUtils.isEmpty(params)) {
            title = bundle.getString("webview_title");
            url = bundle.getString("webview_url");
        } else {
            // fastjson's parseObject throws on text that is not a JSON object.
            JSONObject jsonObject = JSON.parseObject(params);
            title = jsonObject.getString("title");
            url = jsonObject.getString("url");
        }
    }

    @Override
    public void initData() {
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Mirrors the back key: go back one page while history exists, otherwise finish.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        };

        headBanner.setRightVisibility(false);
        headBanner.setTitle(title);

        // Both settings let page scripts open new windows.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Uses a cached copy only while it is still valid, and otherwise loads from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new WebViewClient() {
            // 页面开始
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // From Lollipop on, the request's URL is loaded; older versions load
                // request.toString() instead. Returning true tells the WebView not to handle the
                // navigation itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            // 页面加载完毕
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs after super.onDestroy; the null check skips it if the field is already
        // cleared.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled. With history the key is consumed;
        // otherwise the activity finishes and false lets normal key handling continue.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the start page only once, so returning to the screen keeps the current page.
        if (mWebView.getUrl() == null) {
            mWebView.loadUrl(url);
        }
    }
}
