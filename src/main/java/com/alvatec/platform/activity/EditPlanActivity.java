/*
 * Lets the user change the weekdays a feed plan repeats on, and opens the item editor to add or
 * change feed times. initView reads the plan and device id from the launching bundle and builds
 * weekRepeats from the plan's repeat string; initData then fills the views, so initView must run
 * first. Weekday taps rewrite repeatCode through the adapter callback, and btn_use sends it
 * through FeedPlanPresenter only when it differs from the stored string. When an item editor
 * returns RESULT_OK, the device is fetched again and onMachineLoaded rebinds the views from the
 * fresh plan.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.adapter.FeedPlanAdapter;
import app.adapter.WeekRepeatAdapter;
import app.ui.decoration.TopSpacingExceptFirstDecoration;
import app.base.BaseActivity;
import app.util.Toasts;
import app.feeder.presenter.FeedPlanPresenter;
import app.feeder.presenter.FeederPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.pet.common.ExtraKeys;

@Route(path = "/app/EditPlanActivity")
public class EditPlanActivity extends BaseActivity {
    /**
     * Created once by bindPlanViews; later rebinds only give it new data.
     */
    public FeedPlanAdapter feedItemAdapter;
    public List<WeekRepeatEntity> weekRepeats;

    public FeedPlan feedPlan;

    public FeedPlanPresenter planPresenter;
    /**
     * Weekday pattern being edited, one digit per day. It starts as the plan's repeat string and
     * is compared with that string when btn_use is tapped.
     */
    public String repeatCode;

    /**
     * Id of the item most recently opened for editing; set in the item click handler.
     */
    public String feedPlanId;
    public String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_plan_edit;
    }

    // One entry per weekday, taken from the digits of the plan's repeat string
    private void initWeekRepeats() {
        repeatCode = feedPlan.getRepeat();
        // Splits the string into single characters, and normalizeRepeat then removes any empty
        // pieces. For "1100000" this gives seven pieces, parsed as the statuses of weeks 1 to 7.
        // Integer.parseInt throws on any non-digit piece.
        String[] preRepeats = repeatCode.split("");
        preRepeats = normalizeRepeat(preRepeats);
        weekRepeats = new ArrayList<>();
        // Weekdays are numbered from 1, in the order of the digits.
        int index = 1;
        for (String preRepeat : preRepeats) {
            WeekRepeatEntity entity = new WeekRepeatEntity();
            entity.setStatus(Integer.parseInt(preRepeat));
            entity.setWeek(index);
            weekRepeats.add(entity);
            index++;
        }

    }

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
        // Shows 0 when the plan has no item list.
        tvFeedCount.setText(feedPlan.getItems() != null ? String.valueOf(feedPlan.getItems().size()) : "0");
        tvFeedWeight.setText(String.valueOf(feedPlan.getCopies()));
        // Multiplies copies by 6 and formats the result into about_weight_g with the default
        // locale; for example, 3 copies shows 18.
        tvFeedWeightG.setText(String.format(Locale.getDefault(),getString(R.string.about_weight_g),feedPlan.getCopies() * 6));
        // The editable adapter (true) passes a list back on each change. Concatenating its
        // statuses rebuilds repeatCode; for example, statuses 1,0,1,0,0,0,0 give "1010000".
        // Nothing is saved until btn_use is tapped.
        WeekRepeatAdapter repeatAdapter = new WeekRepeatAdapter(this,weekRepeats, true, weekRepeatEntities -> {
            StringBuilder builder = new StringBuilder();
            for (WeekRepeatEntity entity : weekRepeatEntities) {
                builder.append(entity.getStatus());
            }
            repeatCode = builder.toString();
        });
        gvFeedCycleItem.setAdapter(repeatAdapter);

        // The layout manager, decoration and click handler are set up only on the first bind, so a
        // rebind after a reload does not add a second spacing decoration.
        if (feedItemAdapter == null) {
            feedItemAdapter = new FeedPlanAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rvFeedItem.setLayoutManager(manager);
            rvFeedItem.addItemDecoration(new TopSpacingExceptFirstDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            rvFeedItem.setAdapter(feedItemAdapter);

            feedItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle bundle = new Bundle();
                // Ensures the copy below has a list even when the plan has none.
                if (feedPlan.getItems() == null) {
                    feedPlan.setItems(new ArrayList<>());
                }
                // The editor receives a copy of all items plus the tapped item's time, name,
                // copies and id.
                bundle.putParcelableArrayList("feed_plan_list", new ArrayList<>(feedPlan.getItems()));
                bundle.putInt("feed_time", feedPlan.getItems().get(position).getTime());
                bundle.putString("feed_tag", feedPlan.getItems().get(position).getName());
                bundle.putInt("feed_copies", feedPlan.getItems().get(position).getCopies());
                feedPlanId = feedPlan.getItems().get(position).getId();
                bundle.putString("feed_plan_id", feedPlanId);

                bundle.putString("deviceId", deviceId);
                // The result comes back in onActivityResult under the same request code.
                navigateForResultWithBundle("/app/AddOrUpdateFeedPlanActivity", ExtraKeys.requestCodeFeedPlanItem, bundle);
            });

        }
        feedItemAdapter.setNewData(feedPlan.getItems());
    }

    @BindView(R.id.hb_set_plan)
    public HeadBanner hbSetPlan;

    @BindView(R.id.gv_feed_cycle_item)
    public GridView gvFeedCycleItem;
    @BindView(R.id.tv_feed_count)
    public TextView tvFeedCount;
    @BindView(R.id.tv_feed_weight)
    public TextView tvFeedWeight;
    @BindView(R.id.tv_feed_weight_g)
    public TextView tvFeedWeightG;

    @BindView(R.id.rv_feed_item)
    public RecyclerView rvFeedItem;

    @Override
    public void onPlanRepeatFailed(BaseErrorResult baseErrorResult, int command) {
        // On failure the waiting dialog is closed before the error is handled and its message is
        // shown as a toast.
        loadingDialog.dismiss();
        onCommandFailed(baseErrorResult, command);
        Toasts.showShortMessageToastIn(context, baseErrorResult.getMessage());
    }

    @Override
    public void onPlanRepeatSaved(Boolean result) {
        // On success the screen closes through onBackPressed, which returns RESULT_OK.
        if (result) {
            onBackPressed();
        } else {
            loadingDialog.dismiss();
            Toasts.showShortResourceToastIn(context, R.string.modify_failed);
        }
    }

    @Override
    public void onMachineLoaded(FeederMachine machine) {
        super.onMachineLoaded(machine);
        // Replaces the plan with the device's current one, so the counts and item list show the
        // editor's changes.
        feedPlan = machine.getFeedPlan();
        bindPlanViews();
    }

    @Override
    public void initView() {
        // The plan and device id arrive under "bundle_name"; without that bundle both stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        if (bundle != null) {
            feedPlan = bundle.getParcelable("feed_plan");
            deviceId = bundle.getString("deviceId");
        }
        planPresenter = new FeedPlanPresenter(this);
        // Must come after the plan is read, because it parses feedPlan's repeat string.
        initWeekRepeats();
    }

    @Override
    public void initData() {
        hbSetPlan.setRightVisibility(false);
        // The back arrow behaves like system back: it returns RESULT_OK and finishes.
        hbSetPlan.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        };

        bindPlanViews();
    }

    @OnClick({R.id.iv_item_add, R.id.btn_use})
    public void onViewClicked(View view) {
        // Taps that FastClickFilter.isFastClick reports as too fast are ignored.
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_item_add:
                Bundle bundle = new Bundle();
                bundle.putString("deviceId",deviceId);
                if (feedPlan.getItems() == null) {
                    feedPlan.setItems(new ArrayList<>());
                }
                bundle.putParcelableArrayList("feed_plan_list", new ArrayList<>(feedPlan.getItems()));
                navigateForResultWithBundle("/app/AddOrUpdateFeedPlanActivity", ExtraKeys.requestCodeFeedPlanItem, bundle);
                break;
            case R.id.btn_use:
                // An unchanged pattern closes the screen at once with no request. Otherwise the
                // waiting dialog stays up until onPlanRepeatSaved or onPlanRepeatFailed runs.
                if (repeatCode.equals(feedPlan.getRepeat())) {
                    onBackPressed();
                } else {
                    loadingDialog.setMessageResId(R.string.modify_recurrence);
                    loadingDialog.showWaiting(true);
                    planPresenter.updateFeedPlanRepeat(deviceId, repeatCode);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only item-editor results with RESULT_OK trigger a reload, which arrives in
        // onMachineLoaded.
        if (resultCode == RESULT_OK && requestCode == ExtraKeys.requestCodeFeedPlanItem) {
            FeederPresenter feederPresenter = new FeederPresenter(this);
            feederPresenter.getFeederMachine(deviceId);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, even when nothing was saved, so the caller reloads.
        setResult(RESULT_OK);
        loadingDialog.dismiss();
        finish();
    }
}
