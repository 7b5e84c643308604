/*
 * Shows a device's feed plan read-only: item count, copies and grams, the weekdays it runs on, and
 * a button that turns the plan on or off. planOpen follows the plan's executedStatus and sets both
 * the toggle's label and whether btn_edit_plan is styled and focusable; that focus flag decides
 * whether EditPlanActivity can be opened. Status changes go through FeedPlanPresenter and come
 * back through onPlanStatusChanged or onPlanStatusFailed. An edit that returns RESULT_OK triggers
 * a device reload, which arrives in onMachineLoaded, and back hands the current plan to the
 * caller.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeedPlan;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.WeekRepeatEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.Nullable;

import app.adapter.WeekRepeatAdapter;
import app.base.BaseActivity;
import app.callback.FeedPlanCallback;
import app.ui.popup.ConfirmPopup;
import app.util.Toasts;
import app.feeder.presenter.FeedPlanPresenter;
import app.feeder.presenter.FeederPresenter;

import java.util.ArrayList;
import java.util.List;
import app.pet.common.ExtraKeys;

@Route(path = "/app/FeedPlanActivity")
public class FeedPlanActivity extends BaseActivity implements FeedPlanCallback {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_plan;
    }

    @BindView(R.id.main)
    public View main;

    @BindView(R.id.hb_feed_plan)
    public HeadBanner hbFeedPlan;
    @BindView(R.id.tv_feed_count_value)
    public TextView tvFeedCountValue;
    @BindView(R.id.tv_feed_weight_value)
    public TextView tvFeedWeightValue;
    @BindView(R.id.tv_feed_weight_value_unit)
    public TextView tvFeedWeightValueUnit;
    @BindView(R.id.gv_feed_cycle_item)
    public GridView gvFeedCycleItem;
    @BindView(R.id.btn_close_plan)
    public Button btnClosePlan;
    @BindView(R.id.btn_edit_plan)
    public Button btnEditPlan;

    public FeedPlan feedPlan;

    /**
     * True when executedStatus is 1; it is flipped locally only after a change is reported as
     * successful.
     */
    public boolean planOpen = false;

    public FeedPlanPresenter planPresenter;
    public String deviceId;

    // Drops empty pieces by joining the rest with ';' and splitting again
    private String[] normalizeRepeat(String[] prRepeats) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < prRepeats.length; i++) {
            if (!"".equals(prRepeats[i])) {
                builder.append(prRepeats[i]);
                if (i != (prRepeats.length - 1)) {
                    builder.append(";");
                }
            }
        }
        return builder.toString().split(";");
    }

    private void bindPlanViews() {
        // Any executedStatus other than 1 counts as closed.
        planOpen = feedPlan.getExecutedStatus() == 1;
        // The label names the available action: close when the plan is open, open when it is
        // closed.
        String strBtnForm = getString(planOpen ? R.string.close_plan : R.string.open_plan);
        tvFeedCountValue.setText(feedPlan.getItems() != null ? String.valueOf(feedPlan.getItems().size()) : "0");
        tvFeedWeightValue.setText(String.valueOf(feedPlan.getCopies()));
        // For example, 4 copies gives 24, which is formatted into about_weight_g.
        int amountG = feedPlan.getCopies() * 6;
        String strWeightG = String.format(getString(R.string.about_weight_g),amountG);
        tvFeedWeightValueUnit.setText(strWeightG);
        btnClosePlan.setText(strBtnForm);
        updateCloseButton(strBtnForm);

        // Only the weekdays switched on are shown
        String[] preRepeats = normalizeRepeat(feedPlan.getRepeat().split(""));
        // For "0100001" this builds entries for weeks 2 and 7 only, each with status 1.
        int index = 1;
        List<WeekRepeatEntity> weekRepeats = new ArrayList<>();
        for (String preRepeat : preRepeats) {
            if ("1".equals(preRepeat)) {
                WeekRepeatEntity entity = new WeekRepeatEntity();
                entity.setStatus(Integer.parseInt(preRepeat));
                entity.setWeek(index);
                weekRepeats.add(entity);
            }
            // index advances for every digit, including zeros, so each kept day keeps its week
            // number by position.
            index++;
        }
        // Read-only adapter (false) with no change callback.
        WeekRepeatAdapter repeatAdapter = new WeekRepeatAdapter(this, weekRepeats, false, null);
        gvFeedCycleItem.setAdapter(repeatAdapter);
        // A transparent selector hides the grid's tap highlight.
        gvFeedCycleItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void updateCloseButton(String strBtnForm) {
        // When the plan is closed the button gets the gray background and loses focusability;
        // onViewClicked checks isFocusable, so editing is possible only while the plan is open.
        btnEditPlan.setBackgroundResource(getString(R.string.open_plan).equals(strBtnForm) ? R.drawable.origin_button_gray_bg : R.drawable.origin_button_bg);
        btnEditPlan.setFocusable(!getString(R.string.open_plan).equals(strBtnForm));
    }

    @Override
    public void onPlanStatusChanged(Boolean result) {
        if (result) {
            // planOpen flips only on success, and executedStatus is updated to match, so the plan
            // returned on back shows the new state.
            planOpen = !planOpen;
            String strFormName = planOpen ? getString(R.string.close_plan) : getString(R.string.open_plan);
            btnClosePlan.setText(strFormName);
            updateCloseButton(strFormName);

            feedPlan.setExecutedStatus(planOpen ? 1 : 0);
        } else {
            Toasts.showShortMessageToastIn(context, getString(R.string.close_failed));
            // On failure btn_edit_plan is styled for the current state; btnClosePlan's label and
            // planOpen stay unchanged.
            updateCloseButton(getString(planOpen ? R.string.close_plan : R.string.open_plan));
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onPlanStatusFailed(BaseErrorResult baseErrorResult, int command) {
        // planOpen and both buttons are left as they were.
        onCommandFailed(baseErrorResult, command);
        Toasts.showShortMessageToastIn(context, baseErrorResult.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onMachineLoaded(FeederMachine machine) {
        super.onMachineLoaded(machine);
        // Rebinds every view and recomputes planOpen from the reloaded plan.
        feedPlan = machine.getFeedPlan();
        bindPlanViews();
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        if (bundle != null) {
            feedPlan = bundle.getParcelable("feed_plan");
            deviceId = bundle.getString("deviceId");
        }
        planPresenter = new FeedPlanPresenter(this);
    }

    @Override
    public void initData() {
        hbFeedPlan.setRightVisibility(false);
        hbFeedPlan.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        };

        bindPlanViews();
    }

    @OnClick({R.id.btn_close_plan, R.id.btn_edit_plan})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_close_plan:
                // Clears any message left from an earlier use of the dialog.
                loadingDialog.setMessage("");
                // Closing asks for confirmation first, while opening starts at once. The presenter
                // receives the current state: true from the confirm path, and false when the plan
                // is closed.
                if (planOpen) {
                    ConfirmPopup confirmPopup = new ConfirmPopup(this);
                    confirmPopup.setTitleText(getString(R.string.confirm_close_need_manual));
                    confirmPopup.setContentVisible(false);
                    confirmPopup.setConfirmListener(v -> {
                        loadingDialog.showWaiting(true);
                        planPresenter.setFeedPlanStatus(deviceId, planOpen);
                        confirmPopup.dismiss();
                    });
                    confirmPopup.setCancelListener(v -> confirmPopup.dismiss());
                    // Centered on the screen, with main as the anchor view.
                    confirmPopup.showAtLocation(main, Gravity.CENTER, -1, -1);
                } else {
                    loadingDialog.showWaiting(true);
                    planPresenter.setFeedPlanStatus(deviceId, false);
                }
                break;
            case R.id.btn_edit_plan:
                // The focus flag set by updateCloseButton is true only while the plan is open.
                if (btnEditPlan.isFocusable()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("feed_plan", feedPlan);
                    bundle.putString("deviceId", deviceId);
                    navigateForResultWithBundle("/app/EditPlanActivity", ExtraKeys.requestCodeFeedPlanItem, bundle);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditPlanActivity always returns RESULT_OK on back, so the plan is reloaded after every
        // visit to the edit screen.
        if (resultCode == RESULT_OK && requestCode == ExtraKeys.requestCodeFeedPlanItem) {
            FeederPresenter feederPresenter = new FeederPresenter(this);
            feederPresenter.getFeederMachine(deviceId);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The plan is handed back even when nothing changed.
        intent.putExtra("feed_plan", feedPlan);
        setResult(RESULT_OK, intent);
        finish();
    }
}
