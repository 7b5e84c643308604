/*
 * Lets the user create a feeding-plan entry, or edit or delete an existing one, by picking the
 * time, meal name and portions in bottom popups. initView reads the launch bundle and picks the
 * mode: an empty plan id means add mode, otherwise the stored time, name and portions are loaded.
 * The picker callbacks write shared fields (feedTime, selectedTag, copies, the display texts,
 * hasChanges, tagEdited). The create and save handlers check those fields against their
 * placeholders and the other entries, then send an insert or update DTO through FeedPlanPresenter.
 * The presenter answers through the FeedPlanCallback methods, which dismiss the loading dialog and
 * either close the screen or show an error.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeedPlanItemDeleteDto;
import com.alvatec.platform.entity.FeedPlanItemInsertDto;
import com.alvatec.platform.entity.FeedPlanItemUpdateDto;
import com.alvatec.platform.entity.PlanItem;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.callback.FeedPlanCallback;
import app.feeder.presenter.FeedPlanPresenter;
import app.ui.popup.ConfirmPopup;
import app.ui.popup.CopiesRulerPopup;
import app.ui.popup.FeederTimePopup;
import app.ui.popup.InputPopup;
import app.util.TimeUtil;
import app.util.Toasts;

import org.joda.time.LocalTime;

import java.text.ParseException;
import java.util.List;

/**
 * Reached through the router path above; initView expects the launch intent to carry its arguments
 * in a bundle under bundle_name.
 */
@Route(path = "/app/AddOrUpdateFeedPlanActivity")
public class AddOrUpdateFeedPlanActivity extends BaseActivity implements FeedPlanCallback {

    @BindView(R.id.main)
    public View main;
    @BindView(R.id.hb_add_plan)
    public HeadBanner hbAddPlan;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_tab)
    public TextView tvTab;
    @BindView(R.id.tv_copies)
    public TextView tvCopies;
    @BindView(R.id.ll_button)
    public LinearLayout llButton;
    @BindView(R.id.btn_create)
    public Button btnCreate;

    /**
     * Created at the end of initView with this activity as its callback target; each insert,
     * update and delete request goes through it.
     */
    public FeedPlanPresenter presenter;

    /**
     * The device's other plan entries, passed in by the caller; only hasTimeConflict reads them,
     * and when the list is null or empty no conflict is found.
     */
    public List<PlanItem> planItems;
    /**
     * Default shown by the time picker. Add mode moves it two minutes past the creation time, edit
     * mode sets it to the stored time without seconds, and each pick replaces it.
     */
    public LocalTime selectedTime = new LocalTime();

    /**
     * outputTime, tagText and copiesText start as placeholder strings from resources, and the
     * create and save handlers treat a text that still equals its placeholder as not filled in.
     * planItemId stays empty in add mode and is what update and delete put in their DTOs.
     */
    public String planItemId, outputTime, selectedTag, tagText, deviceId, copiesText;
    /**
     * Seconds since midnight of the chosen feeding time, as returned by TimeUtil.parseSeconds; -1
     * means no time has been chosen, which blocks creation.
     */
    public int feedTime = -1; //出粮时间
    /**
     * Portions per meal; stays 0 until a positive value is picked or loaded from the bundle.
     */
    public int copies = 0; //出粮份数
    public boolean isAddMode = true;
    /**
     * Once true, picking a time no longer replaces the meal name. It is set by a manual name pick,
     * and by initData in edit mode.
     */
    public boolean tagEdited = false;
    /**
     * Set by any picker that changes a value; without it the save button only closes the screen.
     */
    public boolean hasChanges = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_feed_plan;
    }

    //检查时间是否存在
    private boolean hasTimeConflict() {
        if (planItems != null && planItems.size() > 0) {
            for (PlanItem item : planItems) {
                // Skips the entry being edited, matched by planItemId, so it is not compared with
                // its own stored time.
                if (TextUtils.equals(planItemId, item.getId())) {
                    continue;
                }
                //与其他餐次间隔不足5分钟
                int diff = Math.abs(item.getTime() - feedTime);
                // The gap is measured on a 24-hour circle so it wraps past midnight. An entry at
                // 23:58 (86280 s) and feedTime 00:01 (60 s) give diff 86220, and 86400 - 86220 =
                // 180 is under 300, so they conflict.
                if (Math.min(diff, 86400 - diff) < 300) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers both the insert and the update request. True closes the screen with RESULT_OK
     * through onBackPressed; false keeps the entered values and shows the add or modify failure
     * message, chosen by isAddMode.
     */
    @Override
    public void onPlanItemSaved(Boolean substituted) {
        if (substituted) {
            onBackPressed();
            loadingDialog.dismiss();
        } else {
            loadingDialog.dismiss();
            Toasts.showShortMessageToastIn(context, isAddMode ? getString(R.string.add_failed) : getString(R.string.modify_failed));
        }
    }

    /**
     * One handler for all six clickable views; it returns at once when
     * FastClickFilter.isFastClick() reports a rapid repeat.
     */
    @OnClick({R.id.btn_save, R.id.btn_create, R.id.btn_delete, R.id.rl_time, R.id.rl_copies, R.id.rl_tag})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {

            case R.id.btn_save://有修改项,走修改请求
                // With no changes the screen closes through finish() alone, so unlike
                // onBackPressed no RESULT_OK is set.
                if (hasChanges) {
                    // The placeholder checks run before the conflict check. Unlike the create
                    // branch there is no feedTime == -1 test, because edit mode loads a stored
                    // time in initView.
                    if (getString(R.string.set_output_time).equals(outputTime) ||
                            getString(R.string.set_meal_name).equals(tagText) ||
                            getString(R.string.set_copies).equals(copiesText)) {
                        Toasts.showShortResourceToastIn(this, R.string.please_check_all_item_insert);
                        return;
                    }
                    if (hasTimeConflict()) {
                        Toasts.showShortMessageToastIn(this, "喂食计划餐次之间不能少于5分钟,请选择其他时间");
                        return;
                    }
                    // The dialog stays up until onPlanItemSaved reports the outcome.
                    loadingDialog.showWaiting(true);


                    // The update carries every field, not only the changed ones, keyed by deviceId
                    // and planItemId.
                    FeedPlanItemUpdateDto dto = new FeedPlanItemUpdateDto();
                    dto.setDeviceId(deviceId);
                    dto.setPlanItemId(planItemId);
                    dto.setCopies(copies);
                    dto.setName(selectedTag);
                    dto.setTime(feedTime);
                    presenter.updateFeedPlanItem(dto);
                } else {
                    finish();
                }
                break;

            case R.id.btn_create://新增计划
                // feedTime == -1 is tested on its own because opening the time picker replaces the
                // outputTime placeholder with a default, even when no time is confirmed.
                if (feedTime == -1 || getString(R.string.set_output_time).equals(outputTime) ||
                        getString(R.string.set_meal_name).equals(tagText) ||
                        getString(R.string.set_copies).equals(copiesText)) {
                    Toasts.showShortResourceToastIn(context, R.string.please_check_all_item_insert);
                    return;
                }
                if (hasTimeConflict()) {
                    Toasts.showShortMessageToastIn(this, "喂食计划餐次之间不能少于5分钟,请选择其他时间");
                    return;
                }
                // Dismissed again in onPlanItemSaved or onPlanItemSaveFailed.
                loadingDialog.showWaiting(true);
                FeedPlanItemInsertDto dto = new FeedPlanItemInsertDto();
                dto.setDeviceId(deviceId);
                dto.setCopies(copies);
                dto.setName(selectedTag);
                dto.setTime(feedTime);
                presenter.addFeedPlanItem(dto);
                break;

            case R.id.btn_delete://删除按钮
                showDeleteDialog();
                break;

            case R.id.rl_time://时间选择
                showTimePicker();
                break;

            case R.id.rl_tag://餐点名称选择
                showTagPicker();
                break;

            case R.id.rl_copies://出粮份数选择
                showCopiesPicker();
                break;
            default:
                break;
        }

    }

    //删除时的确认窗口
    private void showDeleteDialog() {
        // Nothing is sent until the user confirms.
        ConfirmPopup popup = new ConfirmPopup(this);
        popup.setContentText(getString(R.string.confirm_delete_plan));
        popup.setTitleText(getString(R.string.sure_confirm));
        popup.setCancelListener(v -> {
            //cancel
        });
        // The loading dialog shown here is dismissed by onPlanItemDeleted or
        // onPlanItemDeleteFailed.
        popup.setConfirmListener(v -> {
            loadingDialog.showWaiting(true);
            FeedPlanItemDeleteDto enable = new FeedPlanItemDeleteDto();
            enable.setDeviceId(deviceId);
            enable.setPlanItemId(planItemId);
            presenter.deleteFeedPlanItem(enable);
        });

        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
    }

    //选择出粮份数窗口
    private void showCopiesPicker() {
        //代码来控制显示蒙层效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //这里显示为暗淡效果
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // The popup starts at the current copies value. A pick of 0 or less, or the same value, is
        // ignored and hasChanges stays as it was. An accepted pick rebuilds copiesText from the
        // feeder_copies format, replacing the placeholder that validation looks for.
        PopupWindow popupWindow = new CopiesRulerPopup(this, copies, number -> {
            if (number > 0 && (number != copies)) {
                copies = number;
                copiesText = String.format(getString(R.string.feeder_copies), copies);
                tvCopies.setText(copiesText);
                hasChanges = true;
            }
        });
        popupWindow.setAnimationStyle(R.style.bottom_pop_anim);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(main, Gravity.BOTTOM, -2, -2);
        //设置popuwindow消失时恢复亮度效果
        popupWindow.setOnDismissListener(() -> {
            // Undoes the 0.4 dimming set before the popup was shown, however the popup is closed.
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
    }

    //设置餐点名称窗口
    private void showTagPicker() {
        //代码来控制显示蒙层效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //这里显示为暗淡效果
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // The third argument tells the popup whether tagText is still the placeholder. An empty or
        // unchanged name is ignored; an accepted one sets tagEdited, so later time picks no longer
        // overwrite it.
        PopupWindow popupWindow = new InputPopup(this, tagText, getString(R.string.set_meal_name).equals(tagText), tag -> {
            if (!TextUtils.isEmpty(tag) && !tag.equals(selectedTag)) {
                selectedTag = tag;
                tagText = tag;
                hasChanges = true;
                tagEdited = true;
                tvTab.setText(tag);
            }
        });

        popupWindow.setAnimationStyle(R.style.bottom_pop_anim);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(main, Gravity.BOTTOM, -2, -2);
        //设置popuwindow消失时恢复亮度效果
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
    }

    //选择出粮时间窗口
    private void showTimePicker() {
        //代码来控制显示蒙层效果
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        //这里显示为暗淡效果
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // Before the first pick, outputTime becomes the default time text, so it stops matching
        // the set_output_time placeholder even if the popup closes without a choice.
        if (feedTime == -1) {
            outputTime = selectedTime.toString("HH:mm");
        }
        PopupWindow popupWindow = new FeederTimePopup(this, selectedTime, time -> {

            selectedTime = time;//为下次传默认值
            outputTime = time.toString("HH:mm");
            int newFeedTime;
            try {
                // The picked time is converted to seconds through its HH:mm text, so seconds are
                // dropped; on a parse error this value becomes 0.
                newFeedTime = TimeUtil.parseSeconds(outputTime);
            } catch (ParseException e) {
                newFeedTime = 0;
                e.printStackTrace();
            }

            // Only a different time updates the fields and marks a change, so picking the current
            // time again leaves hasChanges as it was.
            if (newFeedTime != feedTime) {
                try {
                    feedTime = TimeUtil.parseSeconds(outputTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvTime.setText(outputTime);
                //用户没主动选择餐点名称时,自己更具时间来设置tag
                if (!tagEdited) {
                    // Worked against the bounds below (5:00, 11:00 and 17:00 in milliseconds):
                    // 10:59 is 39540000, so breakfast; 11:00 is 39600000, so lunch; 17:00 and
                    // 04:30 fall through to dinner.
                    long millisOfDay = time.getMillisOfDay();
                    //5点到11点为早餐,11点到17点为午餐,其余为晚餐
                    if (millisOfDay >= 18000000L && millisOfDay < 39600000L) {
                        tagText = getString(R.string.breakfast);
                    } else if (millisOfDay >= 39600000L && millisOfDay < 61200000L) {
                        tagText = getString(R.string.lunch);
                    } else {
                        tagText = getString(R.string.dinner);
                    }
                    // The DTOs send selectedTag as the name, so it is kept equal to the tag text
                    // shown.
                    selectedTag = tagText;
                    tvTab.setText(tagText);
                }
                hasChanges = true;
            }
        });
        popupWindow.setAnimationStyle(R.style.bottom_pop_anim);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(main, Gravity.BOTTOM, -2, -2);
        //设置popuwindow消失时恢复亮度效果
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
    }

    @Override
    public void initView() {
        // Placeholders come first. Edit mode overwrites them from the bundle below; add mode keeps
        // them so validation can tell which fields are still empty.
        outputTime = getString(R.string.set_output_time);
        tagText = getResources().getString(R.string.set_meal_name);
        copiesText = getResources().getString(R.string.set_copies);
        //倘若是从修改页面进入的，获取出粮计划ID，出粮时间，出粮份数和名称
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        // Without a bundle the screen stays in add mode, with no device id and no entry list.
        if (bundle != null){
            planItems = bundle.getParcelableArrayList("feed_plan_list");
            deviceId = bundle.getString("deviceId");

            planItemId = bundle.getString("feed_plan_id");//用于标记是否存在并传给服务器

            // An empty or missing feed_plan_id selects add mode and shows the create button;
            // otherwise llButton is shown.
            if (TextUtils.isEmpty(planItemId)) {//是否是修改页,id有值时说明是修改页面
                isAddMode = true;
                hbAddPlan.setTitle(getString(R.string.add_feed_plan));
                btnCreate.setVisibility(View.VISIBLE);
                // The picker default becomes two minutes after the moment the field was
                // initialised.
                selectedTime = selectedTime.plusMinutes(2);
            } else {
                isAddMode = false;
                feedTime = bundle.getInt("feed_time");
                // feed_time is in seconds since midnight. It is formatted to HH:mm and parsed
                // back, so selectedTime holds only hours and minutes; for example 27000 gives
                // 07:30.
                outputTime = TimeUtil.formatSeconds(feedTime);
                LocalTime tempTime = LocalTime.parse(outputTime, org.joda.time.format.DateTimeFormat.forPattern("HH:mm"));

                selectedTime = new LocalTime(tempTime.getHourOfDay(), tempTime.getMinuteOfHour());

                tagText = bundle.getString("feed_tag");
                selectedTag = tagText;

                copies = bundle.getInt("feed_copies");
                copiesText = String.format(getString(R.string.feeder_copies), copies);
                hbAddPlan.setTitle(getString(R.string.edit_feeding_list));
                llButton.setVisibility(View.VISIBLE);
            }
        }
        presenter = new FeedPlanPresenter(this);
    }

    @Override
    public void initData() {
        // The header's back button goes through onBackPressed, so it also returns RESULT_OK.
        hbAddPlan.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        };
        hbAddPlan.setRightVisibility(false);
        // Both branches show the same texts. Edit mode also sets tagEdited, so changing the time
        // keeps the stored meal name.
        if (isAddMode) {
            tvTime.setText(outputTime);
            tvTab.setText(tagText);
            tvCopies.setText(copiesText);
        } else {
            tvTime.setText(outputTime);
            tvTab.setText(tagText);
            tvCopies.setText(copiesText);
            tagEdited = true;
        }

    }

    /**
     * Every close path except the unchanged-save finish() passes through here, so the caller gets
     * RESULT_OK whether or not anything was saved.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs after a confirmed delete succeeds; closes the screen with RESULT_OK.
     */
    @Override
    public void onPlanItemDeleted(Boolean enabled) {
        super.onPlanItemDeleted(enabled);
        onBackPressed();
        loadingDialog.dismiss();
    }

    /**
     * Keeps the screen open. onCommandFailed handles the command code, then the result's message
     * is shown.
     */
    @Override
    public void onPlanItemDeleteFailed(BaseErrorResult result, int command) {
        loadingDialog.dismiss();
        onCommandFailed(result, command);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    /**
     * Shared failure path for both the insert and the update request; the entered values stay on
     * screen.
     */
    @Override
    public void onPlanItemSaveFailed(BaseErrorResult result, int command) {
        loadingDialog.dismiss();
        onCommandFailed(result, command);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }


}
