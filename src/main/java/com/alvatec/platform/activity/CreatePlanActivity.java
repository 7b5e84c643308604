/*
 * Lets the user set up a feeding plan for one device by choosing repeat days and adding or editing
 * timed feed items. initView reads the device id from the injected bundle and turns the weekStatus
 * string into one WeekRepeatEntity per character. refreshViews then draws the counts, the day grid
 * and the plan list. Tapping a plan item or the add icon opens AddOrUpdateFeedPlanActivity for a
 * result, and a successful result reloads the machine so that onMachineLoaded can copy its plan
 * into the fields and redraw. Going back starts a device reload whose callback routes to
 * FeederMainActivity and finishes every activity that AppManager tracks.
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.PlanItem;
import com.alvatec.platform.entity.WeekRepeatEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.Nullable;

import app.adapter.FeedPlanAdapter;
import app.adapter.WeekRepeatAdapter;
import app.ui.decoration.TopSpacingExceptFirstDecoration;
import app.base.AppManager;
import app.base.BaseActivity;
import app.callback.RouteLostCallback;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.FeedPlanPresenter;
import app.feeder.presenter.FeederPresenter;

import java.util.ArrayList;
import java.util.List;
import app.pet.common.ExtraKeys;

/**
 * 自己制作计划
 */
@Route(path = "/app/CreatePlanActivity")
public class CreatePlanActivity extends BaseActivity {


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
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    /**
     * Created in initView; sends the changed repeat days when the use button is pressed.
     */
    public FeedPlanPresenter cyclePresenter;
    /**
     * Set only as a side effect of tapping a plan item, to that item's id.
     */
    public String              planId;

    /**
     * One character per day, and each character is parsed as an int status. Position k becomes day
     * k+1. An all-ones value makes the use button skip saving.
     */
    public String weekStatus = "1111111";         //周期状态

    /**
     * Built once in initView. Every WeekRepeatAdapter made in refreshViews works on this same
     * list.
     */
    public List<WeekRepeatEntity> weekRepeats;

    /**
     * Number of plan items from the last machine load, and 0 until one arrives.
     */
    public int feedCount;

    /**
     * The plan's copies. It is shown as is and multiplied by 6 for the gram line.
     */
    public int feedWeight;

    /**
     * Stays null until a machine with plan items loads or the add icon is tapped, and refreshViews
     * skips the list while it is null.
     */
    public List<PlanItem> planItems;

    public FeedPlanAdapter feedAdapter;

    public String deviceId;

    /**
     * 去除空字符串，确保没有空字符串
     */
    private String[] filterEmptyString(String[] array) {
        // Keeps the non-empty entries by joining them with ';' and splitting again. For example,
        // ["", "1", "0"] builds "1;0" and returns ["1", "0"]. With ["1", "0", ""] the builder ends
        // as "1;0;", and split drops the trailing empty piece. If every entry is empty, the result
        // is a single empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (!"".equals(array[i])) {
                sb.append(array[i]);
                if (i != array.length - 1) {
                    sb.append(";");
                }
            }
        }
        return sb.toString().split(";");
    }

    @Override
    public void initView() {
        addToTempStack();
        // bundle has no null check here, and deviceId is reused for every request and navigation
        // below.
        deviceId = bundle.getString("deviceId");
        cyclePresenter = new FeedPlanPresenter(this);
        // Splitting on the empty pattern yields one string per character. Depending on the Java
        // runtime, a leading empty string can also appear, and filterEmptyString removes it.
        String[] array = weekStatus.split("");
        //确保没有空字符串
        array = this.filterEmptyString(array);
        //循环获取list
        weekRepeats = new ArrayList<>();
        // Days are numbered from 1 in string order, so "1111111" gives seven entities, weeks 1 to
        // 7, each with status 1.
        int week = 1;
        for (String s : array) {
            WeekRepeatEntity entity = new WeekRepeatEntity();
            // A character that is not a digit makes parseInt throw NumberFormatException.
            entity.setStatus(Integer.parseInt(s));
            entity.setWeek(week);
            weekRepeats.add(entity);
            week++;
        }
    }


    @Override
    public void initData() {
        hbSetPlan.setRightVisibility(false);
        // The back arrow goes through onBackPressed so that its device reload also runs.
        hbSetPlan.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // 调用activity的 onBackPressed()
                CreatePlanActivity.this.onBackPressed();
            }
        };
        // On the first draw planItems is null, so only the zero counts and the day grid appear.
        refreshViews();
    }

    private void refreshViews() {
        tvFeedCount.setText(String.valueOf(feedCount));
        tvFeedWeight.setText(String.valueOf(feedWeight));
        // The weight line shows six times the copies, so 3 copies puts 18 into the about_weight_g
        // format.
        tvFeedWeightG.setText(String.format(getString(R.string.about_weight_g), feedWeight * 6));

        //周期
        WeekRepeatAdapter weekRepeatAdapter = new WeekRepeatAdapter(this,weekRepeats, true, (changedIds) -> {
            StringBuilder sb = new StringBuilder();
            for (WeekRepeatEntity entity : changedIds) {
                sb.append(entity.getStatus());
            }
            weekStatus = sb.toString();
        });
        gvFeedCycleItem.setAdapter(weekRepeatAdapter);

        if (planItems != null) {
            // Layout manager, spacing decoration and click listener are set up once. Without this
            // guard, every refresh would add another decoration.
            if (feedAdapter == null) {
                feedAdapter = new FeedPlanAdapter();
                LinearLayoutManager feedLayoutManager = new LinearLayoutManager(this);
                feedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFeedItem.setLayoutManager(feedLayoutManager);
                rvFeedItem.addItemDecoration(new TopSpacingExceptFirstDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
                rvFeedItem.setAdapter(feedAdapter);
                // The listener reads planItems when the tap happens, so it sees the list from the
                // latest machine load.
                feedAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("feed_plan_list", new ArrayList<>(planItems));
                    bundle.putInt("feed_time", planItems.get(position).getTime());
                    bundle.putString("feed_tag", planItems.get(position).getName());
                    bundle.putInt("feed_copies", planItems.get(position).getCopies());
                    // planId is assigned in the same expression that puts the id into the bundle.
                    bundle.putString("feed_plan_id", planId = planItems.get(position).getId());
                    bundle.putString("deviceId", deviceId);
                    // Uses the same request code as the add icon, so onActivityResult treats edits
                    // and additions alike.
                    navigateForResultWithBundle("/app/AddOrUpdateFeedPlanActivity", ExtraKeys.requestCodeFeedPlanItem, bundle);
                });
            }
            // Replaces the adapter's data on every refresh with the current plan items.
            feedAdapter.setNewData(planItems);
        }
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> list) {
        super.onDevicesLoaded(list);
        // Routes to FeederMainActivity with the bundle this screen received, and once the route is
        // found it finishes all activities through AppManager.
        navigateWithBundleAndCallback("/app/FeederMainActivity", bundle, new RouteLostCallback(this) {
            @Override
            public void onFound(Postcard postcard) {
                super.onFound(postcard);
                AppManager.getInstance().finishAll();
            }
        });
    }

    @Override
    public void onMachineLoaded(FeederMachine machine) {
        super.onMachineLoaded(machine);
        // The fields change only when the machine, its plan and the plan's items all exist.
        // Otherwise the old values stay, but the views are still redrawn.
        if (machine != null && machine.getFeedPlan() != null && machine.getFeedPlan().getItems() != null) {
            feedCount = machine.getFeedPlan().getItems().size();
            feedWeight = machine.getFeedPlan().getCopies();
            planItems = machine.getFeedPlan().getItems();
        }
        refreshViews();
    }

    @Override
    public void onPlanRepeatSaved(Boolean result) {
        // The repeat days are saved: leave as back does.
        if (result) {
            loadingDialog.dismiss();
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_create_plan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from add or update reloads the machine. That reload ends in
        // onMachineLoaded, which redraws the plan list.
        if (resultCode == RESULT_OK && requestCode == ExtraKeys.requestCodeFeedPlanItem) {
            // 刷新计划列表(执行一次获取最新 machine 列表--->这里面包含 plan)
            new FeederPresenter(this).getFeederMachine(deviceId);
        }
    }

    @Override
    public void onBackPressed() {
        // The device reload starts before the default back handling runs, and its result comes
        // back through onDevicesLoaded.
        new DevicePresenter(this).loadDevices();
        super.onBackPressed();
    }

    @OnClick({R.id.btn_use, R.id.iv_item_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_item_add:
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                // An empty list is made so that the extra can be built. It also makes planItems
                // non-null, so the next refreshViews sets up the list.
                if (planItems == null) {
                    planItems = new ArrayList<>();
                }
                bundle.putParcelableArrayList("feed_plan_list", new ArrayList<>(planItems));
                navigateForResultWithBundle("/app/AddOrUpdateFeedPlanActivity", ExtraKeys.requestCodeFeedPlanItem, bundle);
                break;
            case R.id.btn_use:
                // All seven days selected means no save request is sent, and the screen just goes
                // back.
                if("1111111".equals(weekStatus)){
                    onBackPressed();
                    return;
                }
                // The waiting dialog stays up until onPlanRepeatSaved gets a true result.
                loadingDialog.setMessageResId(R.string.modify_recurrence);
                loadingDialog.showWaiting(true);
                cyclePresenter.updateFeedPlanRepeat(deviceId, weekStatus);
                break;
        }
    }

}
