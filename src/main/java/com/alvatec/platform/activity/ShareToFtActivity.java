/*
 * Screen for sharing one device with another account. initView takes the device id from the
 * injected bundle and creates the DevicePresenter. A tap on the share button checks the typed
 * account, asks for confirmation, then sends a DeviceShareInsertDto holding that account and the
 * device id. On success, onShareCodeReceived shows a toast, dismisses the loading dialog and
 * closes the screen.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceShareInsertDto;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.ui.popup.ConfirmPopup;
import app.util.Toasts;

@Route(path = "/app/ShareToFtActivity")
public class ShareToFtActivity extends BaseActivity {
    @BindView(R.id.hb_share_to_ft)
    public HeadBanner hbShareToFt;
    @BindView(R.id.iv_share_to_ft_device_img)
    public ImageView ivShareToFtDeviceImg;
    @BindView(R.id.et_share_account)
    public EditText etShareAccount;

    @Autowired(name = "bundle_name")
    public Bundle bundle;


    public DevicePresenter shareHelper;
    public String deviceId;


    @Override
    public void onShareCodeReceived(String ret) {
        super.onShareCodeReceived(ret);
        Toasts.showShortMessageToastIn(context, getString(R.string.send_share_successful));
        loadingDialog.dismiss();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_to_ft;
    }

    @Override
    public void initView() {

        // The bundle must carry a deviceId string; if the key is missing, Bundle.getString returns
        // null and that null is what goes into the DTO.
        deviceId = bundle.getString("deviceId");

        shareHelper = new DevicePresenter(this);
    }

    @Override
    public void initData() {
        hbShareToFt.setRightVisibility(false);
        hbShareToFt.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
    }

    @OnClick(R.id.btn_share_to_ft)
    public void onViewClicked() {
        if (FastClickFilter.isFastClick()) return;
        // The account is trimmed before the check, so input made only of spaces counts as empty
        // and shows the enter-account toast.
        if (TextUtils.isEmpty(etShareAccount.getText().toString().trim())) {
            // 显示提示, 账号为空
            Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_shared_account));

        } else {
            // 要呼出Popup
            ConfirmPopup popup2 = new ConfirmPopup(ShareToFtActivity.this);
            // The trimmed account fills the format placeholder in the confirmation title.
            popup2.setTitleText(String.format(getString(R.string.confirm_share_to_somebody),
                    etShareAccount.getText().toString().trim()));
            popup2.setContentVisible(false);
            popup2.setCancelListener(v -> {
            });
            popup2.setConfirmListener(v -> {
                loadingDialog.setMessageResId(R.string.send_sharing);
                // The loading dialog gets the sending message and is made cancelable before the
                // share request goes out.
                loadingDialog.setCancelable(true);
                DeviceShareInsertDto dto = new DeviceShareInsertDto();
                // The account is trimmed again here rather than reused from the check, so the name
                // sent matches the one the title showed.
                dto.setUsername(etShareAccount.getText().toString().trim());
                dto.setDeviceId(deviceId);
                shareHelper.shareDevice(dto);
            });
            popup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
        }
    }

}
