/*
 * Shows a share sent to the user and lets them accept it or close the screen. initView reads the
 * share id from a JSON string in the injected bundle and asks DevicePresenter for the share
 * details. Once those arrive, the sharer's profile is fetched so the screen can name them.
 * Accepting sends the same id back and closes the screen on success, while a failure to load the
 * share closes it at once.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ShareInfo;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;

@Route(path = "/app/ReceiveShareActivity")
public class ReceiveShareActivity extends BaseActivity {


    @BindView(R.id.hb_receive_share)
    public HeadBanner hbReceiveShare;
    @BindView(R.id.iv_receive_share_img)
    public ImageView ivReceiveShareImg;
    @BindView(R.id.tv_share_from)
    public TextView tvShareFrom;
    @BindView(R.id.tv_receive_share_desc)
    public TextView tvReceiveShareDesc;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    /**
     * Created in initView and reused by the accept button, so button clicks rely on initView
     * having run first.
     */
    public DevicePresenter receiver;
    public String shareId;


    @Override
    public void onShareInfoLoaded(ShareInfo info) {
        super.onShareInfoLoaded(info);
        // Looks up the sharing user by the user id in the share info; the answer fills tvShareFrom
        // in onUserInfoLoaded.
        UserPresenter presenter = new UserPresenter(this, this);
        presenter.fetchUserInfoById(info.getUserId());

    }

    @Override
    public void onUserInfoLoaded(int errCode, UserInfo userInfo) {
        // Prefers the nickname and falls back to the username when the nickname is null or empty.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            tvShareFrom.setText(String.format(getString(R.string.share_from_user), userInfo.getNickname()));
        } else {
            tvShareFrom.setText(String.format(getString(R.string.share_from_user), userInfo.getUsername()));
        }

    }

    @Override
    public void onShareReceived() {
        super.onShareReceived();
        Toasts.showShortMessageToastIn(context, getString(R.string.accept_success));
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public void onShareInfoFailed(BaseErrorResult bean, int code) {
        super.onShareInfoFailed(bean, code);
        // Loading failed, so there is nothing to accept: the error is reported and the screen
        // closes.
        onCommandFailed(bean, code);
        Toasts.showShortMessageToastIn(this, bean.getMessage());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_shage;
    }

    @Override
    public void initView() {
        // Requires bundle to be non-null and push_params to hold JSON object text; shareId is read
        // from that object's shareId key.
        String shareInfoJson = bundle.getString("push_params");
        JSONObject json = JSON.parseObject(shareInfoJson);
        shareId = json.getString("shareId");
        receiver = new DevicePresenter(this);
        receiver.loadShareInfo(shareId);
    }

    @Override
    public void initData() {
        hbReceiveShare.setRightVisibility(false);
        // The back arrow simply finishes the screen, with no confirmation.
        hbReceiveShare.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                finish();
            }
        };
    }

    @OnClick({R.id.btn_cancel, R.id.btn_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            // Accepting is sent through receiveShare with the same shareId. The loading dialog
            // stays until a callback dismisses it or the screen finishes.
            case R.id.btn_receive:
                loadingDialog.showWaiting(true);
                receiver.receiveShare(shareId);
                break;
        }
    }
}
