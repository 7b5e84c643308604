/*
 * Message centre with two tabs, device log and system messages, over a swipeable pager. initView
 * builds the two tab entries, and initData attaches the pager adapter, keeps tab and page in step
 * and hands the entries to the tab bar. The back button finishes the activity. When the activity
 * is destroyed it asks the device and user presenters to mark all device and system messages as
 * read, and a failed device mark is reported through onMarkAllDeviceMessagesReadFailed.
 */
package com.alvatec.platform.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.tablayout.CommonTabLayout;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.TabEntity;

import app.adapter.MessagePagerAdapter;
import app.base.BaseActivity;
import app.pet.common.AppConfig;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.UserPresenter;

import com.dordano.library.tablayout.contract.CustomTabEntity;
import com.dordano.library.tablayout.contract.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/MessageCenterActivity")
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.vp_message)
    public ViewPager vpMessage;

    @BindView(R.id.tl_message_type)
    public CommonTabLayout tlMessageType;
    /**
     * Filled only in initView; its size sets how many icon entries are read from AppConfig.
     */
    public List<String> tabTitles = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Called back for the device-message mark started in onDestroy; it keeps the base handling and
     * then runs the shared command-failure path.
     */
    @Override
    public void onMarkAllDeviceMessagesReadFailed(BaseErrorResult errorResult, int code) {
        super.onMarkAllDeviceMessagesReadFailed(errorResult, code);
        onCommandFailed(errorResult, code);
    }

    private void initViewPager() {
        MessagePagerAdapter messagePagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        vpMessage.setAdapter(messagePagerAdapter);
        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page-to-tab sync. The opposite direction, below, animates the page change,
                // unlike MainActivity's tab switch.
                tlMessageType.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tlMessageType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                vpMessage.setCurrentItem(position, true);
            }
        });
    }

    @Override
    public void initView() {
        tabTitles.add(getString(R.string.device_Log)); // 设备日志
        tabTitles.add(getString(R.string.system_message)); // 系统消息

        // Reuses the first two entries of the main screen's AppConfig icon arrays, so those arrays
        // need at least two entries.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i),
                    AppConfig.tabIconsPressed[i], AppConfig.tabIconsNormal[i]));
        }
    }

    @Override
    public void initData() {
        // The adapter and listeners are set before the tab data, so they are ready once the tab
        // bar shows its tabs.
        initViewPager();
        tlMessageType.setTabData(tabEntities);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both mark-read calls run after super.onDestroy with this activity as their callback
        // target, so every way of leaving the screen marks all messages as read.
        new DevicePresenter(this).markAllDeviceMessagesRead();
        new UserPresenter(this, this).markAllSystemMessagesRead();
    }
}
