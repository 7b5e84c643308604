/*
 * Shows one feeder device's name, description and online state, and lets the user start a manual
 * feed or open the device's main screen. The device arrives through the constructor and is also
 * stored in the arguments so that a recreated fragment can read it back in initView. After the
 * first resume, each later onResume asks a DevicePresenter for fresh device data, and
 * onDeviceLoaded redraws the views from it. Manual feeding goes through the FeederPresenter field.
 */
package com.alvatec.platform.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.ManualFeedDto;

import app.fragment.BaseFragment;
import app.ui.popup.CopiesWheelPopup;
import app.feeder.presenter.FeederPresenter;
import app.feeder.presenter.DevicePresenter;
import app.util.Toasts;
import app.util.log.LogUtils;

public class IndexFeederDeviceFragment extends BaseFragment {

    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.iv_online_status)
    public ImageView ivOnlineStatus;
    @BindView(R.id.tv_online_status)
    public TextView tvOnlineStatus;
    @BindView(R.id.tv_feeder_desc)
    public TextView tvFeederDesc;

    /**
     * Created together with the fragment and used here only for manual feed requests; device
     * reloads use a separate DevicePresenter.
     */
    public FeederPresenter presenter = new FeederPresenter(this);

    public DeviceEntity deviceEntity;
    /**
     * Set true only by the one-argument constructor, so the first onResume skips the reload
     * because the device data is already present.
     */
    public boolean firstLoad;
     /**
      * Used by the system when it recreates the fragment; the device comes back from the
      * arguments, and the first onResume reloads it.
      */
     public IndexFeederDeviceFragment() {
     }

     public IndexFeederDeviceFragment(DeviceEntity deviceEntity){
         this.deviceEntity = deviceEntity;
         firstLoad = true;
         Bundle arguments = new Bundle();
         // Saving the device in the arguments lets it survive the system rebuilding the fragment
         // through the no-argument constructor.
         arguments.putParcelable("device", deviceEntity);
         setArguments(arguments);
     }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_feeder;
    }

    @Override
    public void initView(View view) {
        // After such a rebuild the field is null, so it is read back from the "device" argument
        // that the other constructor saved.
        if (deviceEntity == null) deviceEntity = getArguments().getParcelable("device");
    }

    /**
     * 获取设备信息成功
     * @param deviceEntity
     */
    @Override
    public void onDeviceLoaded(DeviceEntity deviceEntity) {
        super.onDeviceLoaded(deviceEntity);
        // The loaded device replaces the stored one, so later clicks also use its data.
        this.deviceEntity = deviceEntity;

        LogUtils.d("IndexFeederDeviceFragmentgetDeviceInfoSuccess");
        refreshDeviceInfo();
    }

    @Override
    public void onDeviceLoadFailed(BaseErrorResult errorResult, int httpStatusCode) {
        super.onDeviceLoadFailed(errorResult, httpStatusCode);
        hostActivity.onCommandFailed(errorResult,httpStatusCode);
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        LogUtils.d("IndexFeederDeviceFragmentonFragmentLoad");
        // Redraws from the device already held, without a new request.
        refreshDeviceInfo();
    }




    /**
     * Needs deviceEntity and its device state to be non-null. Only an online value of 1 enables
     * the status icon and shows the online text; any other value shows the offline text.
     */
    private void refreshDeviceInfo(){
        tvDeviceName.setText(deviceEntity.getName());
        tvFeederDesc.setText(deviceEntity.getDesc());
        ivOnlineStatus.setEnabled(deviceEntity.getDeviceState().getOnline() == 1);

        if(deviceEntity.getDeviceState().getOnline() == 1){
            tvOnlineStatus.setText(getString(R.string.device_online));
        }else{
            tvOnlineStatus.setText(getString(R.string.device_offline));
        }
    }

    @Override
    public void onManualFeedFailed(BaseErrorResult errorResult, int httpStatusCode) {
        super.onManualFeedFailed(errorResult, httpStatusCode);
        hostActivity.onCommandFailed(errorResult,httpStatusCode);
        Toasts.showShortMessageToastIn(context,errorResult.getMessage());
    }

    @Override
    public void onManualFeedSubmitted() {
        super.onManualFeedSubmitted();
        Toasts.showShortMessageToastIn(context,getString(R.string.one_key_manual_successful));
    }

    @OnClick({R.id.tv_one_key_manual, R.id.iv_device_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one_key_manual:
                // Dims the window to 40% opacity while the copies picker is open; the dismiss
                // listener restores full opacity.
                WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
                lp.alpha = 0.4f;
                hostActivity.getWindow().setAttributes(lp);

                // The picker's callback receives the chosen copies and submits them together with
                // this device's id.
                PopupWindow popup = new CopiesWheelPopup(hostActivity, copies -> {
                    ManualFeedDto manualFeedDto = new ManualFeedDto();
                    manualFeedDto.setDeviceId(deviceEntity.getDeviceId());
                    manualFeedDto.setCopies(copies);
                    presenter.submitManualFeed(manualFeedDto);
                });
                popup.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp1 = hostActivity.getWindow().getAttributes();
                    lp1.alpha = 1f;
                    hostActivity.getWindow().setAttributes(lp1);
                });
                popup.setAnimationStyle(R.style.bottom_pop_anim);
                popup.showAtLocation(hostActivity.getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
                break;
            case R.id.iv_device_img:
                Bundle bundle = new Bundle();
                // Passes the device id in the bundle to the feeder main screen's route.
                bundle.putString("deviceId", deviceEntity.getDeviceId());
                hostActivity.navigateTo("/app/FeederMainActivity", bundle, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
         if(!firstLoad) {
             // Each later resume builds a new DevicePresenter and reloads the device by its id.
             // firstLoad is then cleared, so every resume after the first reloads.
             DevicePresenter presenter = new DevicePresenter(this);
             presenter.loadDevice(deviceEntity.getDeviceId());
         }
         firstLoad = false;
    }
}
