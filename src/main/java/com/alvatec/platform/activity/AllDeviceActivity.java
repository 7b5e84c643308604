/*
 * Shows the user's devices in a vertical list, or an empty-state text when there are none. Each
 * onResume starts a DevicePresenter load, and its result arrives in onDevicesLoaded. That callback
 * switches between the empty text and the list, builds the adapter on the first non-empty load,
 * and hands the adapter the new list. Tapping a row routes to the feeder main page with that row's
 * deviceId, and the add button routes to the model chooser. The devices field is shared by the
 * load callback and the row click listener.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import app.adapter.AllMachineAdapter;
import app.ui.decoration.FirstItemSpacingDecoration;
import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;

import java.util.List;

@Route(path = "/app/AllDeviceActivity")
public class AllDeviceActivity extends BaseActivity {
    @BindView(R.id.hb_all_machine)
    public HeadBanner headBanner;

    @BindView(R.id.rv_all_machine)
    public RecyclerView rvMachine;
    public AllMachineAdapter adapter;

    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    /**
     * Holds the list most recently passed to onDevicesLoaded; the row click listener indexes into
     * it by adapter position, so it has to match what the adapter was last given.
     */
    public List<DeviceEntity> devices;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_machine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        super.onDevicesLoaded(devices);
        // Stored before the empty check, so a null or empty result also replaces the previous
        // list.
        this.devices = devices;

        if (devices == null || devices.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvMachine.setVisibility(View.GONE);
            return;
        }

        tvEmpty.setVisibility(View.GONE);
        rvMachine.setVisibility(View.VISIBLE);
        // Layout manager, spacing decoration and adapter are set up only once; later loads just
        // swap data, so the decoration is never added a second time.
        if (adapter == null) {
            adapter = new AllMachineAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvMachine.setLayoutManager(layoutManager);
            rvMachine.addItemDecoration(new FirstItemSpacingDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    getResources().getDimensionPixelOffset(R.dimen.dp_8)
            ));
            rvMachine.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter1, view, position) -> {
                Bundle bundle = new Bundle();
                // Reads the field instead of the callback parameter so that, after a reload, a
                // tapped position maps into the current list.
                bundle.putString("deviceId", this.devices.get(position).getDeviceId());
                navigateTo("/app/FeederMainActivity", bundle, false);
            });
        }

        adapter.setNewData(this.devices);
    }

    @Override
    public void initData() {
        headBanner.setRightVisibility(false);
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
    }

    @OnClick({R.id.btn_add_machine})
    public void onClick(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.btn_add_machine) {
            navigateWithFinish("/app/ChooseModelActivity", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates a new presenter on every resume, so the list is reloaded each time the user
        // returns to this page.
        new DevicePresenter(this).loadDevices();
    }
}
