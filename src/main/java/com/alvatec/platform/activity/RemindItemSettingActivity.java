/*
 * A settings screen with four notification switches for one feeder device: feed, desiccant,
 * out-of-food and battery. initView reads the feed settings and device id from the injected
 * bundle, builds the last confirmed state in feederNotify and draws the switches from it. A tap
 * flips one switch on screen, snapshots all four into pendingNotify and sends that through the
 * presenter. A true result makes the snapshot the new confirmed state, while a failure redraws the
 * switches from feederNotify, undoing the tap.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.customview.ToggleButtonView;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeedSettings;
import com.alvatec.platform.entity.FeederNotifyDto;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.FeederPresenter;

/**
 * 消息提醒设置页面
 */
@Route(path = "/app/RemindItemSettingActivity")
public class RemindItemSettingActivity extends BaseActivity {


    @BindView(R.id.tbv_feed)
    public ToggleButtonView tbvFeed;
    @BindView(R.id.tbv_desiccant)
    public ToggleButtonView tbvDesiccant;
    @BindView(R.id.tbv_no_food)
    public ToggleButtonView tbvNoFood;
    @BindView(R.id.tbv_battery)
    public ToggleButtonView tbvBattery;
    @BindView(R.id.hb_remind)
    public HeadBanner hbRemind;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    /**
     * Comes from the bundle and is copied into every notify object sent; it stays null when no
     * bundle was passed.
     */
    public String deviceId;
    public FeedSettings feedSettings;
    public FeederPresenter presenter;
    /**
     * Holds only the most recent request, so a success reply adopts whatever was sent last, even
     * if earlier taps are still waiting for a reply.
     */
    public FeederNotifyDto pendingNotify;
    /**
     * The confirmed state that refreshToggles draws from. Values are 1 for on and anything else
     * for off.
     */
    public FeederNotifyDto feederNotify;

    /**
     * Example: feed is confirmed as 1 and the user taps it, so the switch shows off and 0 is sent.
     * On failure, refreshToggles turns the switch back on from feederNotify.
     */
    @Override
    public void onNotifyUpdateFailed(BaseErrorResult result, int method) {
        super.onNotifyUpdateFailed(result, method);
        refreshToggles();
    }

    @Override
    public void onNotifyUpdated(Boolean result) {
        // A false result returns without touching feederNotify or the switches, so the flipped
        // switch stays as the user left it.
        if (!result) {
            return;
        }
        feederNotify = pendingNotify;
        refreshToggles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    public void initView() {
        // A missing bundle leaves feedSettings null, yet its getters are called below, so this
        // screen needs feed_setting to be present.
        if (bundle != null) {
            feedSettings = bundle.getParcelable("feed_setting");
            deviceId = bundle.getString("deviceId");
        }
        // The presenter is built with this activity and reused for every switch request.
        presenter = new FeederPresenter(this);
        feederNotify = new FeederNotifyDto();
        feederNotify.setDeviceId(deviceId);
        feederNotify.setFeedNotify(feedSettings.getFeedNotify());
        feederNotify.setDesiccantNotify(feedSettings.getDesiccantNotify());
        feederNotify.setFoodNotify(feedSettings.getFoodNotify());
        feederNotify.setElectricityNotify(feedSettings.getElectricityNotify());
        refreshToggles();
    }

    @Override
    public void initData() {
        hbRemind.setRightVisibility(false);
        hbRemind.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        // The switch flips locally first. Then a notify object read from all four switches is
        // sent, 1 for on and 0 for off. The other three switches follow the same pattern.
        tbvFeed.setOnClickListener(v -> {
            if (tbvFeed.isToggleOn()) {
                tbvFeed.toggleOff();
            } else {
                tbvFeed.toggleOn();
            }
            pendingNotify = notifyFromSwitches();
            presenter.updateNotify(pendingNotify);
        });
        tbvDesiccant.setOnClickListener(v -> {
            if (tbvDesiccant.isToggleOn()) {
                tbvDesiccant.toggleOff();
            } else {
                tbvDesiccant.toggleOn();
            }
            pendingNotify = notifyFromSwitches();
            presenter.updateNotify(pendingNotify);
        });
        tbvNoFood.setOnClickListener(v -> {
            if (tbvNoFood.isToggleOn()) {
                tbvNoFood.toggleOff();
            } else {
                tbvNoFood.toggleOn();
            }
            pendingNotify = notifyFromSwitches();
            presenter.updateNotify(pendingNotify);
        });
        tbvBattery.setOnClickListener(v ->  {
            if (tbvBattery.isToggleOn()) {
                tbvBattery.toggleOff();
            } else {
                tbvBattery.toggleOn();
            }
            pendingNotify = notifyFromSwitches();
            presenter.updateNotify(pendingNotify);
        });
    }

    private void refreshToggles() {
        // Only the exact value 1 turns a switch on; 0 or any other number turns it off.
        if (feederNotify.getFeedNotify() == 1) {
            tbvFeed.toggleOn();
        } else  {
            tbvFeed.toggleOff();
        }
        if (feederNotify.getDesiccantNotify() == 1) {
            tbvDesiccant.toggleOn();
        } else  {
            tbvDesiccant.toggleOff();
        }
        if (feederNotify.getFoodNotify() == 1) {
            tbvNoFood.toggleOn();
        } else  {
            tbvNoFood.toggleOff();
        }
        if (feederNotify.getElectricityNotify() == 1) {
            tbvBattery.toggleOn();
        } else  {
            tbvBattery.toggleOff();
        }
    }

    private FeederNotifyDto notifyFromSwitches() {
        // A new object per request, so filling it never changes feederNotify before the server
        // confirms.
        FeederNotifyDto copy = new FeederNotifyDto();
        copy.setDeviceId(deviceId);
        // Every request carries all four flags, not just the one that changed.
        copy.setFeedNotify(tbvFeed.isToggleOn() ? 1 : 0);
        copy.setDesiccantNotify(tbvDesiccant.isToggleOn() ? 1 : 0);
        copy.setFoodNotify(tbvNoFood.isToggleOn() ? 1 : 0);
        copy.setElectricityNotify(tbvBattery.isToggleOn() ? 1 : 0);
        return copy;
    }


}
