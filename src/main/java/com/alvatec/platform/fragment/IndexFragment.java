/*
 * Shows the devices linked to the currently selected pet as swipeable pages, or an empty view when
 * there are none. refreshDeviceList reads pets and devices from PetCache and rebuilds the page
 * list; it runs on resume, on fragment load, when devices arrive and after a pet is picked. The
 * header banner opens pet selection, an add menu and the full device list. Each page offers a
 * one-tap manual feed that asks for a number of copies and submits it. The fragment overrides
 * onManualFeedSubmitted and onManualFeedFailed to show the outcome in a toast.
 */
package com.alvatec.platform.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.ManualFeedDto;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.BannerIndicator;
import com.alvatec.platform.view.banner.HeadBanner4Home;

import app.adapter.FeederIndexAdapter;
import app.pet.common.PetCache;
import app.callback.RouteLostCallback;
import app.fragment.BaseFragment;
import app.ui.popup.AddPopup;
import app.ui.popup.CopiesWheelPopup;
import app.ui.popup.PetSelectPopup;
import app.feeder.presenter.FeederPresenter;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.hb_main)
    public HeadBanner4Home hbMain;
    @BindView(R.id.ll_no_device)
    public LinearLayout llNoDevice;
    @BindView(R.id.main)
    public LinearLayout main;
    @BindView(R.id.vp_device_list)
    public ViewPager2 vpDevice;
    @BindView(R.id.indicator)
    public BannerIndicator indicator;
    /**
     * Built on the first showTypeMenu call and reused after that. popupXOffset is computed at the
     * same moment, so the anchor is measured only once.
     */
    public AddPopup typePopup;
    public int popupXOffset;
    public PetSelectPopup devicePopup;
    public FeederIndexAdapter deviceAdapter;
    /**
     * Stays false until refreshDeviceList has finished at least once. Until then, onMachineAdd
     * ignores taps.
     */
    public boolean dataLoaded;
    /**
     * The same list instance is kept for the fragment's whole life and is cleared and refilled in
     * place. The item and child click listeners read it by position, so they always see the
     * current entries.
     */
    public List<DeviceEntity> deviceList;

    public IndexFragment() {
        dataLoaded = false;
        deviceList = new ArrayList<>();
    }

    /**
     * Has three outcomes. With no pets, it hides the title and health parts of the banner and
     * shows the empty view. With pets but no cached devices, it clears the list and shows the
     * empty view. Otherwise it keeps only the current pet's devices and pages through them.
     */
    private void refreshDeviceList() {
        if (PetCache.getInstance().getPets().size() > 0) {
            if (hbMain != null) {
                hbMain.setHealthVisible(true);
                hbMain.setTitleVisible(true);
                hbMain.setTitle(PetCache.getInstance().getCurrentPet().getName());
            }
            deviceList.clear();
            List<DeviceEntity> deviceList0 = PetCache.getInstance().getDevices();
            if (deviceList0 != null && deviceList0.size() > 0) {
                for (DeviceEntity entity : deviceList0) {
                    List<Integer> petIds = entity.getPetIds();
                    // A device is kept when its petIds contain the current pet's id, and a device
                    // with null petIds is dropped. For example, with pet id 7, a device with [3,
                    // 7] is kept and one with [3] is not.
                    if (petIds != null && petIds.contains(PetCache.getInstance().getCurrentPet().getId())) {
                        deviceList.add(entity);
                    }
                }

                if (deviceList == null || deviceList.size() == 0) {
                    showDeviceList(false);
                } else {
                    // The adapter, its listeners and the pager hookup are created only on the
                    // first non-empty result.
                    if (deviceAdapter == null) {
                        deviceAdapter = new FeederIndexAdapter();
                        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
                            String deviceId = deviceList.get(position).getDeviceId();
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceId", deviceId);
                            hostActivity.navigateTo("/app/FeederMainActivity", bundle, false);
                        });
                        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            switch (view.getId()) {
                                case R.id.tv_one_key_manual: {
                                    String deviceId = deviceList.get(position).getDeviceId();

                                    // Dims the activity window to 0.4 opacity while the copies
                                    // wheel is open. The dismiss listener below restores it to 1,
                                    // and without that listener the screen would stay dimmed.
                                    final WindowManager.LayoutParams attributes = hostActivity.getWindow().getAttributes();
                                    attributes.alpha = 0.4f;
                                    hostActivity.getWindow().setAttributes(attributes);

                                    // The callback receives the chosen number of copies as it.
                                    // Each confirmation builds a new FeederPresenter with this
                                    // fragment as its view and submits one ManualFeedDto for the
                                    // device on the tapped page.
                                    PopupWindow popupWindow = new CopiesWheelPopup(hostActivity, it -> {
                                        ManualFeedDto dto = new ManualFeedDto();
                                        dto.setDeviceId(deviceId);
                                        dto.setCopies(it);
                                        new FeederPresenter(this).submitManualFeed(dto);
                                    });
                                    //加载弹框和窗口的动画
                                    popupWindow.setOnDismissListener(() -> {
                                        final WindowManager.LayoutParams attr = hostActivity.getWindow().getAttributes();
                                        attr.alpha = 1f;
                                        hostActivity.getWindow().setAttributes(attr);
                                    });
                                    popupWindow.setAnimationStyle(R.style.bottom_pop_anim);
                                    popupWindow.showAtLocation(hostActivity.getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
                                    break;
                                }
                            }
                        });
                        vpDevice.setAdapter(deviceAdapter);
                        deviceAdapter.setNewData(deviceList);
                    } else {
                        // On later refreshes, deviceList has already been refilled in place, so
                        // the adapter is only told to redraw. The pager then returns to the first
                        // page, because the current pet's devices may have changed.
                        deviceAdapter.notifyDataSetChanged();
                        vpDevice.setCurrentItem(0);
                    }
                    // The indicator is relinked to the pager on every non-empty refresh.
                    indicator.setUpWidthViewPager(vpDevice);
                    showDeviceList(true);
                }
            } else {
                // Clearing here stops the previous pet's devices from staying in the list when the
                // cache holds no devices.
                deviceList.clear();
                showDeviceList(false);
            }
        } else {
            if (hbMain != null) {
                hbMain.setTitleVisible(false);
                hbMain.setHealthVisible(false);
            }
            showDeviceList(false);
        }
        // Reached on all three paths, including the empty ones.
        dataLoaded = true;
    }

    private void showDeviceList(boolean showDeviceList) {
        vpDevice.setVisibility(showDeviceList ? View.VISIBLE : View.GONE);
        llNoDevice.setVisibility(showDeviceList ? View.GONE : View.VISIBLE);
    }

    /**
     * On the first call, creates the add menu with two actions. Each action dismisses the popup
     * only in onArrival, once its route is reached.
     */
    private void showTypeMenu(View view) {
        if (typePopup == null) {
            typePopup = new AddPopup(hostActivity, new AddPopup.AddActionListener() {
                @Override
                public void onMachineAdd() {
                    // Adding a machine is ignored until the first device refresh has completed.
                    if (dataLoaded) {
                        hostActivity.navigateWithCallback("/app/ChooseModelActivity", new RouteLostCallback(hostActivity) {
                            @Override
                            public void onArrival(Postcard card) {
                                typePopup.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onPetAdd() {
                    hostActivity.navigateWithCallback("/app/ChooseTypeActivity", new RouteLostCallback(hostActivity) {
                        @Override
                        public void onArrival(Postcard card) {
                            typePopup.dismiss();
                        }
                    });
                }
            });
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            typePopup.getContentView().measure(0, 0);
            // Align the popup's right edge with the middle of the anchor view
            popupXOffset = 0 - typePopup.getContentView().getMeasuredWidth() + view.getWidth() / 2;
        }
        // For example, with a measured content width of 300 px and an anchor 100 px wide,
        // popupXOffset is 0 - 300 + 50 = -250. The popup is then dropped 6 px below the anchor.
        typePopup.showAsDropDown(view, popupXOffset, 6);
    }

    /**
     * Called by PetSelectPopup with the chosen pet. It stores that pet's id as current in
     * PetCache, then rebuilds the device pages for it.
     */
    private void applyPet(Pet pet) {
        PetCache.getInstance().setCurrentPetId(pet.getId());
        refreshDeviceList();
        dataLoaded = true;
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> entities) {
        super.onDevicesLoaded(entities);
        refreshDeviceList();
    }

    @Override
    public void initView(View v) {
        // hbMain is looked up directly here, and its listeners are assigned as public fields on
        // the banner.
        hbMain = v.findViewById(R.id.hb_main);
        hbMain.addListener = view -> IndexFragment.this.showTypeMenu(view);
        hbMain.titleClickListener = v2 -> {
            if (PetCache.getInstance().getPets().size() > 0) {
                // A new popup is built on each title tap from the current pet list. Nothing opens
                // when there are no pets.
                devicePopup = new PetSelectPopup(hostActivity, PetCache.getInstance().getPets(), this::applyPet);
                devicePopup.showAsDropDown(hbMain);
            }
        };
        hbMain.deviceListListener = view -> hostActivity.navigateWithFinish("/app/AllDeviceActivity", false);
        v.findViewById(R.id.iv_health_feed).setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_main", true);
            // The current pet is passed as a Parcelable under "pet", together with the
            // is_from_main flag.
            bundle.putParcelable("pet", PetCache.getInstance().getCurrentPet());
            hostActivity.navigateTo("/app/HealthyFeedActivity", bundle, false);
        });
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        refreshDeviceList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onManualFeedFailed(BaseErrorResult errorResult, int apiIdentifier) {
        super.onManualFeedFailed(errorResult, apiIdentifier);
        hostActivity.onCommandFailed(errorResult, apiIdentifier);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
    }

    @Override
    public void onManualFeedSubmitted() {
        super.onManualFeedSubmitted();
        Toasts.showShortMessageToastIn(context, getString(R.string.one_key_manual_successful));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume, so pet or device changes made on other screens show up. It
        // then asks UserPresenter to refresh the token with the argument 3.
        refreshDeviceList();

        UserPresenter userPresenter = new UserPresenter(this, context);
        userPresenter.refreshToken(3);
    }

    @OnClick(R.id.iv_add_device)
    public void onViewClicked() {
        // Clicks reach this method through IndexFragment_ViewBinding's debounced listener on
        // iv_add_device.
        hostActivity.navigateWithFinish("/app/ChooseModelActivity", false);
    }
}
