/*
 * Manages who a device is shared with. It lists current recipients, removes one after a
 * confirmation, and offers two ways to share: opening ShareToFtActivity, or sending a WeChat mini
 * program card through the Umeng share API. initView reads the device and model ids and asks
 * DevicePresenter for the shares. onSharesLoaded fills the list and greys out both share options
 * once three or more recipients exist. A removal calls relieveShare and, on success, reloads the
 * shares. The WeChat option first asks shareDevice for a share code, which arrives in
 * onShareCodeReceived and goes into the card's page path.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceShareInsertDto;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.RelieveDeviceShareDto;
import com.alvatec.platform.view.banner.HeadBanner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.ui.popup.ConfirmPopup;
import app.util.Toasts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 分享设备
 * 宠物的朋友 + 分享到微信
 */
@Route(path = "/app/DeviceShareActivity")
public class DeviceShareActivity extends BaseActivity {

    @BindView(R.id.hb_feeder_share)
    public HeadBanner     hbFeederShare;
    @BindView(R.id.rv_share_friends)
    public RecyclerView   rvShareFriends;
    @BindView(R.id.iv_share_to_ft)
    public ImageView      ivShareToFt;
    @BindView(R.id.tv_share_to_ft)
    public TextView       tvShareToFt;
    @BindView(R.id.rl_share_to_ft)
    public RelativeLayout rlShareToFt;
    @BindView(R.id.iv_share_to_wechat)
    public ImageView      ivShareToWechat;
    @BindView(R.id.tv_share_to_wechat)
    public TextView       tvShareToWechat;
    @BindView(R.id.rl_share_to_wechat)
    public RelativeLayout rlShareToWechat;

    /**
     * Stays null when no bundle arrived, and is then passed as null to every presenter call.
     */
    public String     deviceId;                // 设备 id
    public DevicePresenter sharePresenter;
    /**
     * Stays 0 when absent, and is written into the mini program path.
     */
    public int        modelId;
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    /**
     * Created on the first non-empty load and reused after that.
     */
    public DeviceShareFriendAdapter friendAdapter;

    /**
     * Set just before relieveShare so that onShareUserRemoved can name the user.
     */
    public String removedUserNickName; // 删除的用户 nickName

    @Override
    public void initView() {
        if (bundle != null) {
            deviceId = bundle.getString("deviceId");
            modelId = bundle.getInt("machine_model_id");
        }
        sharePresenter = new DevicePresenter(this);
        // Starts the first load, and its result arrives in onSharesLoaded.
        sharePresenter.loadShares(deviceId);
    }

    @Override
    public void initData() {
        hbFeederShare.setRightVisibility(false);
        hbFeederShare.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                DeviceShareActivity.this.finish();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_machine_share;
    }

    @Override
    public void onSharesLoaded(List<DeviceSharesEntity> list) {
        // A null or empty list only hides the recycler, and the share options keep whatever state
        // they last had.
        if (list != null && list.size() > 0) {
            // The limit is three recipients. With 2 shares both options stay active, and with 3
            // they fade to 0.4 alpha and are disabled.
            if (list.size() >= 3) {
                ivShareToFt.setAlpha(0.4f);
                ivShareToWechat.setAlpha(0.4f);
                tvShareToFt.setAlpha(0.4f);
                tvShareToWechat.setAlpha(0.4f);
                // A disabled container does not run its click listener, so onViewClicked is not
                // reached for these options.
                rlShareToFt.setEnabled(false);
                rlShareToWechat.setEnabled(false);
            } else {
                ivShareToFt.setAlpha(1f);
                ivShareToWechat.setAlpha(1f);
                tvShareToFt.setAlpha(1f);
                tvShareToWechat.setAlpha(1f);
                rlShareToFt.setEnabled(true);
                rlShareToWechat.setEnabled(true);
            }

            // The adapter and its child-click listener are set up once. Later loads only swap the
            // data.
            if (friendAdapter == null) {
                friendAdapter = new DeviceShareFriendAdapter();
                rvShareFriends.setAdapter(friendAdapter);
                // Only the remove text is registered as a child click id, and the check here still
                // filters by id.
                friendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.tv_remove_share) {
                        ConfirmPopup confirmPopup = new ConfirmPopup(this);
                        confirmPopup.setTitleText(getString(R.string.cancel_sharing));
                        confirmPopup.setContentText(getString(R.string.whether_to_unshare_this_user));
                        confirmPopup.setCancelListener(v -> {
                        });
                        confirmPopup.setConfirmListener(v -> {
                            loadingDialog.setMessageResId(R.string.canceling_sharing);
                            loadingDialog.showWaiting(true);
                            RelieveDeviceShareDto dto = new RelieveDeviceShareDto();
                            dto.setDeviceId(deviceId);
                            // The entry is read from the adapter's data at the moment confirm is
                            // pressed, using the position captured at the tap.
                            dto.setReceiveUserId(friendAdapter.getData().get(position).getReceiveUserId());
                            // Stored so that onShareUserRemoved can name the removed user in its
                            // message.
                            removedUserNickName = friendAdapter.getData().get(position).getNickName();
                            sharePresenter.relieveShare(dto);
                        });
                        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                });
            }
            friendAdapter.setNewData(list);
            // Shown again here because an earlier empty load may have hidden it.
            rvShareFriends.setVisibility(View.VISIBLE);
        } else {
            rvShareFriends.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.rl_share_to_ft, R.id.rl_share_to_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_share_to_ft:
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                // Only the device id is passed on.
                navigateTo("/app/ShareToFtActivity", bundle, false);
                break;
            case R.id.rl_share_to_wechat:
                // The waiting dialog is dismissed in onShareCodeReceived once the code arrives.
                loadingDialog.setMessageResId(R.string.send_sharing);
                loadingDialog.showWaiting(true);
                DeviceShareInsertDto dto = new DeviceShareInsertDto();
                dto.setDeviceId(deviceId);
                sharePresenter.shareDevice(dto);
                break;
        }
    }


    @Override
    public void onRemoveShareUserFailed(BaseErrorResult result, int code) {
        // Runs the base failure handling first, then shows the server message and closes the
        // waiting dialog.
        onCommandFailed(result, code);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onShareUserRemoved(Boolean result) {
        Toasts.showShortMessageToastIn(context, String.format(getString(R.string.delete_user_successful), removedUserNickName));
        // Reloading refreshes both the list and the share-limit state of the two options.
        sharePresenter.loadShares(deviceId);
        loadingDialog.dismiss();
    }

    @Override
    public void onShareCodeReceived(String code) {
        // Without WeChat installed, a toast is shown and no card is built.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toasts.showShortResourceToastIn(context, R.string.wechat_not_detected);
            return;
        }
        UMMin umMin = new UMMin("https://app.petfeeder.example/download");
        umMin.setThumb(new UMImage(this, "https://cdn.petfeeder.example/machine/picture/ba7eccb373804f65a1486605d03aada9.png"));
        umMin.setTitle(getString(R.string.use_the_feeder_together));
        umMin.setDescription(getString(R.string.app_name));
        // The code and model id fill the query, so code "abc" with model 2 gives a path ending in
        // "shareId=abc&modelId=2".
        umMin.setPath(String.format(Locale.getDefault(), "pages/device/receive-device-share/index?shareId=%1$s&modelId=%2$d", code, modelId));
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).share();
        loadingDialog.dismiss();
    }

    /**
     * Rows use item_share_friend. Registering the remove text as a child click id is what lets its
     * taps reach the activity's child-click listener.
     */
    public static class DeviceShareFriendAdapter extends BaseQuickAdapter<DeviceSharesEntity, BaseViewHolder> {

        public DeviceShareFriendAdapter() {
            super(R.layout.item_share_friend);
            addChildClickViewIds(R.id.tv_remove_share);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, DeviceSharesEntity item) {
            // An empty or null avatar falls back to the default head image. Both branches crop to
            // a circle, cache the transformed result on disk, and load through the application
            // context.
            if (TextUtils.isEmpty(item.getAvatar())) {
                Glide.with(MyApplication.getAppContext()).load(R.mipmap.default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_share_avatar));
            } else {
                Glide.with(MyApplication.getAppContext()).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_share_avatar));
            }
            // The nickname shown here is the same one that onShareUserRemoved later puts in its
            // message.
            helper.setText(R.id.tv_share_nick_name, item.getNickName());
        }
    }
}
