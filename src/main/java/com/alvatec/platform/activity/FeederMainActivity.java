/*
 * Main screen for one feeder device. It reads the device id from the routed bundle, asks
 * FeederPresenter for the machine and its state, and renders what comes back through the
 * DeviceInfoCallback methods. onMachineLoaded builds one FeedFragment page per day for up to 30
 * days, ties the pager to the week calendar, and starts a 2-second getFeederState poll.
 * onStateLoaded turns food, online and motor flags into the warning text and its repair popups.
 * The pager and calendar steer each other through currentPage, selectedDate, lastSelectedDate and
 * the scrolling flag, and polling stops in onPause and onDestroy and restarts in onResume.
 */
package com.alvatec.platform.activity;

import app.util.log.LogUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import app.adapter.ListPagerAdapter;
import app.base.BaseActivity;
import app.callback.DeviceInfoCallback;
import app.fragment.FeedFragment;
import app.language.LanguageManager;
import app.ui.popup.CommonMsgPopup;
import app.ui.popup.MsgImgPopup;
import app.ui.popup.RepairFailedPopup;
import app.ui.popup.RepairPopup;
import app.ui.popup.SurePopup;
import app.feeder.presenter.FeederPresenter;
import app.feeder.presenter.PetPresenter;
import app.util.TimeUtil;
import app.util.Toasts;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.LightingStatusDto;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.view.banner.HeadBanner4Machine;
import com.alvatec.platform.view.calendar.view.WeekCalendar;
import com.gyf.immersionbar.ImmersionBar;

import com.bumptech.glide.request.RequestOptions;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import app.pet.common.ExtraKeys;

@Route(path = "/app/FeederMainActivity")
public class FeederMainActivity extends BaseActivity implements DeviceInfoCallback {

    @BindView(R.id.main)
    public View main;
    @BindView(R.id.hb_machine_main)
    public HeadBanner4Machine headBanner;
    @BindView(R.id.calendar_week)
    public WeekCalendar weekCalendar;
    @BindView(R.id.iv_sufficient_status)
    public ImageView ivSufficient;
    @BindView(R.id.iv_indication_status)
    public ImageView ivLightStatus;
    @BindView(R.id.vp_info)
    public ViewPager vpInfo;
    @BindView(R.id.tv_waring)
    public TextView tvWaring;

    /**
     * Set in initView, from the bundle's "deviceId" or from the push_params JSON, and sent with
     * every presenter request.
     */
    public String deviceId;
    /**
     * Gates onClick, which reads machine fields; it turns true only at the end of onMachineLoaded,
     * so taps before the first load do nothing.
     */
    public boolean machineLoaded;
    /**
     * Created in initView; initData's posted task and FeederPollTask both depend on it.
     */
    public FeederPresenter presenter;
    public FeederMachine machine;
    /**
     * Optional "device_date" from the bundle; when present, onMachineLoaded selects it instead of
     * today and jumps the calendar to it.
     */
    public LocalDate deviceDate;
    public LocalDate selectedDate = new LocalDate();
    /**
     * The previous calendar selection, which the calendar listener uses as the base for the page
     * offset of a newly tapped date.
     */
    public LocalDate lastSelectedDate = new LocalDate();
    /**
     * One page per day, oldest first; the last index is the day after today.
     */
    public List<FeedFragment> fragments;
    public boolean lightOn = true;//默认是开灯状态
    public boolean petLoaded = false;//是否成功加载了宠物信息
    public boolean foodEnough = true;//默认食物充足
    public RepairPopup repairPopup;//报错页面

    /**
     * Single daemon thread running pollTask; startPolling replaces it, and onPause and onDestroy
     * shut it down and set it to null.
     */
    public ScheduledExecutorService executor;
    public FeederPollTask pollTask;
    /**
     * True while the user drags the pager. The pager has then already moved, so the calendar
     * listener must not reposition it.
     */
    public boolean scrolling = false;//是否正在滚动
    /**
     * Stays -1 until onMachineLoaded places it on the second-to-last page.
     */
    public int currentPage = -1;
    /**
     * Read from "from_bind" in initView; when true, initData shows the plan hint popup once.
     */
    public boolean fromBind = false;
    public SurePopup planDialog;//绑定后添加的计划提示
    public int errorType = 0;//是否在修复报错 1：电机修复 2：双电机修复
    public boolean repairRequested = false;//是否点击过修复
    public boolean dcMotorOn = false;//是否是电机报错
    /**
     * Centre of the three-day calendar range that initData sets before the machine's real date
     * window is known.
     */
    public LocalDate initialDate = new LocalDate();

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    /**
     * Sends the motor fix command. A failure is handled in onMotorFixFailed, which closes the
     * repair popup opened here.
     */
    private void requestRepair() {
        presenter.fixFeederMotor(deviceId);
    }

    // 每2秒轮询一次设备状态
    private void startPolling() {
        // Each call replaces both the executor and the task. onResume and onMachineLoaded both
        // call this, and the replacement leaves only one schedule running.
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("get_feeder_info_%d").daemon(true).build());
        } else {
            // shutdown on a ScheduledThreadPoolExecutor drops pending periodic runs by default, so
            // the previous 2-second schedule stops here.
            executor.shutdown();
            executor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("get_feeder_info_%d").daemon(true).build());
        }
        if (pollTask == null) {
            pollTask = new FeederPollTask();
        } else {
            pollTask.cancel();
            pollTask = new FeederPollTask();
        }
        // An initial delay of 0 fetches state at once, then every 2000 ms on the daemon thread.
        executor.scheduleAtFixedRate(pollTask, 0, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onMotorFixed(Boolean bool) {

    }

    @Override
    public void onLightStatusUpdated(Boolean bool) {
        // Only a true result flips lightOn and the icon's enabled state. In either case the
        // waiting dialog opened by the light click in onClick is closed.
        if (bool.booleanValue()) {
            lightOn = !lightOn;
            ivLightStatus.setEnabled(lightOn);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFeederStateChanged(FeederState feederState) {
        // The isFinishing check keeps popups from being shown on a window that is closing.
        if (!isFinishing()) {
            repairPopup.dismiss();
            // The two motor flags are added to count active faults. For example, DcMotor 1 and
            // StepMotor 1 give 2; 0 means no fault.
            int dcMotor = feederState.getDcMotor() + 0 + feederState.getStepMotor();
            dcMotorOn = feederState.getDcMotor() == 1;
            if (dcMotor > 0) {
                // Without a single-motor repair in progress (errorType 0 or 2), each fault
                // combination gets its own message: DcMotor only asks to check the barrel,
                // StepMotor only the food door, and both ask to check everything.
                if (errorType != 1) { // 非刚发起修复
                    if (feederState.getDcMotor() == 1 && feederState.getStepMotor() == 0) {
                        RepairFailedPopup failedPopup = new RepairFailedPopup(this, getString(R.string.please_check_equipment_barrel));
                        failedPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                    } else if (feederState.getStepMotor() == 1 && feederState.getDcMotor() == 0) {
                        RepairFailedPopup failedPopup = new RepairFailedPopup(this, getString(R.string.please_check_food_door));
                        failedPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                    } else if (feederState.getStepMotor() == 1 && feederState.getDcMotor() == 1) {
                        RepairFailedPopup failedPopup = new RepairFailedPopup(this, getString(R.string.please_check_all));
                        failedPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                    }
                } else { // 刚发起修复
                    // Right after a single-motor repair, only the motor named by the dcMotorOn
                    // value just computed is reported.
                    if (dcMotorOn) {
                        if (feederState.getDcMotor() == 1) {
                            RepairFailedPopup failedPopup = new RepairFailedPopup(this, getString(R.string.please_check_equipment_barrel));
                            failedPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                        }
                    } else {
                        if (feederState.getStepMotor() == 1) { // 判断报错类型，弹出框
                            RepairFailedPopup failedPopup = new RepairFailedPopup(this, getString(R.string.please_check_food_door));
                            failedPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                        }
                    }
                }
            } else {
                // A fault count of 0 hides any warning left from earlier polls.
                tvWaring.setVisibility(View.GONE);//正常状态再次更新状态下需要隐藏
            }
        }
    }

    @Override
    public void onMachineLoaded(FeederMachine feederMachine) {
        machine = feederMachine;
        // The pet is looked up once per activity. petLoaded turns true even when the machine has
        // no pet ids, so later reloads never retry.
        if (!petLoaded) {
            if (machine.getPetIds() != null && machine.getPetIds().size() > 0) {
                new PetPresenter(this).getPet(machine.getPetIds().get(0));
            }
            petLoaded = true;
        }
        // The light counts as on only when settings report lightStatus 1; any other value means
        // off.
        boolean lightStatusOn = true;
        if (machine.getSettings().getLightStatus() != 1) {
            lightStatusOn = false;
        }
        lightOn = lightStatusOn;
        ivLightStatus.setEnabled(lightStatusOn);
        LocalDate today = new LocalDate();//获取当前时间
        // The absolute day count between tomorrow and the signup date, taken from
        // TimeUtil.daysBetween.
        int daysSinceSignup = Math.abs(TimeUtil.daysBetween(today.plusDays(1), machine.getSignupTime().toLocalDate()));
        LocalDate dateTimeSource;
        // Page history is capped at 30 days. For example, daysSinceSignup 45 becomes 29 and gives 30 pages,
        // while daysSinceSignup 5 gives 6 pages.
        if (daysSinceSignup >= 30) {
            daysSinceSignup = 29;//只查30天内
            // tomorrow minus 29 is today minus 28, so the window runs from today-28 through
            // tomorrow: 30 dates for the 30 pages.
            dateTimeSource = today.plusDays(1).minusDays(29);//减去这些天
        } else {
            dateTimeSource = new LocalDate(machine.getSignupTime());
        }
        int pageCount = daysSinceSignup + 1;
        // The calendar ends at tomorrow, matching the spare last page kept for the next day.
        weekCalendar.setDateRange(dateTimeSource, today.plusDays(1));
        if (deviceDate != null) {
            selectedDate = deviceDate;
        } else {
            selectedDate = today;
        }
        List<FeedFragment> list = fragments;
        // Pages are rebuilt only when the page count changes; otherwise the existing fragments and
        // adapter stay in place.
        if (list == null || list.size() != pageCount) {
            fragments = new ArrayList<>();
            for (int index = 0; index < pageCount; index++) {
                fragments.add(new FeedFragment());
            }
            ListPagerAdapter listPagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), ListPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            vpInfo.setAdapter(listPagerAdapter);
            vpInfo.setOffscreenPageLimit(1);
            vpInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Marks a user drag so the calendar listener leaves the pager where the drag
                    // put it.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        scrolling = true;
                    }
                    // If a drag settles back on the same page, onPageSelected never fires, so the
                    // flag is cleared here instead.
                    if (state == ViewPager.SCROLL_STATE_SETTLING && currentPage == vpInfo.getCurrentItem()) {
                        LogUtils.d("没有改变Item");
                        scrolling = false;
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only user drags push a date to the calendar. When the calendar listener
                    // calls setCurrentItem, scrolling is false and the change is ignored, which
                    // prevents a feedback loop.
                    if (scrolling) {
                        // 滑动翻页时同步选中日历上的日期
                        int daysBack = currentPage - position;
                        // Set first: the calendar listener reloads the page at currentPage.
                        currentPage = position;
                        weekCalendar.selectDate(selectedDate.minusDays(daysBack), true);
                    }
                }
            });
        }
        // Today is placed on the second-to-last page, leaving the last page for the next day, as
        // the calendar listener's today branch also does. For example, daysSinceSignup 10 gives 11 pages
        // (0..10) and today at page 9.
        currentPage = fragments.size() - 2;
        vpInfo.setCurrentItem(currentPage);
        lastSelectedDate = today;
        // Posted so the jump runs after the calendar has laid out with its new date range.
        weekCalendar.post(() -> {
            if (deviceDate != null) {
                weekCalendar.jumpToDate(deviceDate.toString("yyyy-MM-dd"));
            }
        });
        startPolling();
        // Set last, so onClick stays blocked until the pages and polling are set up.
        machineLoaded = true;
    }

    @Override
    public void onFeederStateFailed(BaseErrorResult baseErrorResult, int i) {
        // Reports the error through the base activity's handler, then shows its message as a
        // toast.
        onCommandFailed(baseErrorResult, i);
        Toasts.showShortMessageToastIn(this.context, baseErrorResult.getMessage());
    }

    @Override
    public void onLightStatusFailed(BaseErrorResult errorResult, int i) {
        // Also closes the waiting dialog opened by the light click, since no success callback will
        // do it.
        onCommandFailed(errorResult, i);
        Toasts.showShortMessageToastIn(this.context, errorResult.getMessage());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStateLoaded(FeederState feederState) {
        // Food value 1 means enough; the icon's selected state and the popup in onClick both
        // follow foodEnough.
        foodEnough = feederState.getFood() == 1;
        ivSufficient.setSelected(foodEnough);
        boolean online = feederState.getOnline() == 1;
        int dcMotor = feederState.getDcMotor() + feederState.getStepMotor();//1,1,0
        dcMotorOn = feederState.getDcMotor() == 1;//是否是电机报错
        if (online) {
            // While a repair type is set but repairRequested is false, this round only clears
            // errorType and leaves the warning as it was.
            if (errorType > 0 && !repairRequested) {
                errorType = 0;
                repairRequested = false;
            } else {
                // The warning is hidden first, then shown again below only if a fault remains.
                tvWaring.setVisibility(View.GONE);//正常状态再次更新状态下需要隐藏
                if (dcMotor > 0) {
                    tvWaring.setVisibility(View.VISIBLE);//出现状态
                    // Exactly one fault is active, and dcMotorOn tells which one: the motor or the
                    // delivery door.
                    if (dcMotor == 1) {
                        if (dcMotorOn) { // 电机报错
                            tvWaring.setText(R.string.error_check);
                            // The click listener is replaced on every poll. Each click creates a
                            // new RepairPopup in repairPopup, which onFeederStateChanged and
                            // onMotorFixFailed later dismiss.
                            tvWaring.setOnClickListener(v -> {
                                repairPopup = new RepairPopup(this, getString(R.string.error_check_no_right));
                                repairPopup.setButtonText(getString(R.string.repair));
                                repairPopup.setActions(v1 -> {
                                    // errorType 1 marks a single-motor repair;
                                    // onFeederStateChanged then reports only the fault of the
                                    // motor named by dcMotorOn.
                                    errorType = 1;
                                    repairRequested = true;// 点击就设置该状态
                                    repairPopup.startRepair();
                                    requestRepair(); // 发起解决命令
                                }, () -> {
                                    presenter.watchFeederState(deviceId);
                                });
                                repairPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                            });
                        } else {
                            tvWaring.setText(R.string.error_delivery_door);
                            tvWaring.setOnClickListener(v -> {
                                repairPopup = new RepairPopup(this, getString(R.string.error_delivery_door_no_right));
                                repairPopup.setButtonText(getString(R.string.repair));
                                repairPopup.setActions(v1 -> {
                                    errorType = 1;
                                    repairRequested = true;// 点击就设置该状态
                                    repairPopup.startRepair();
                                    requestRepair(); // 发起解决命令
                                }, () -> {
                                    presenter.watchFeederState(deviceId);
                                });
                                repairPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                            });
                        }
                    } else { //都是异常
                        // Both motors have failed, so the repair popup uses errorType 2.
                        // onFeederStateChanged treats that like no repair and shows the message
                        // for each fault combination.
                        tvWaring.setText(getString(R.string.error_all));
                        tvWaring.setOnClickListener(v -> {
                            repairPopup = new RepairPopup(this, getString(R.string.error_all_no_right));
                            repairPopup.setButtonText(getString(R.string.repair));
                            repairPopup.setActions(v1 -> {
                                errorType = 2;
                                repairRequested = true;// 设置该状态
                                repairPopup.startRepair();
                                requestRepair(); // 发起解决命令
                            }, () -> {
                                presenter.watchFeederState(deviceId);
                            });
                            repairPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                        });
                    }
                }
            }
        } else {
            // An offline device shows only the offline warning, whatever the motor flags say. Its
            // click opens an explanation popup instead of a repair.
            tvWaring.setVisibility(View.VISIBLE);//出现状态
            tvWaring.setText(R.string.error_device_offline);
            tvWaring.setOnClickListener(v -> {
                MsgImgPopup imgPopup = new MsgImgPopup(this,
                        getString(R.string.device_offline_error_desc),
                        getString(R.string.device_offline));
                imgPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
            });
        }
        // 将状态信息更新到fragment
        int currentItem = vpInfo.getCurrentItem();
        // State can arrive before onMachineLoaded builds the pages, hence the guard. Only the
        // visible page receives the online flag.
        if (null != fragments && fragments.size() > 0) {
            FeedFragment feedFragment = fragments.get(currentItem);
            feedFragment.setOnlineStatus(feederState.getOnline());
        }
    }

    @Override
    public void onMotorFixFailed(BaseErrorResult errorResult, int requestId) {
        onCommandFailed(errorResult, requestId);
        // Closes the repair popup that started the failed repair.
        repairPopup.dismiss();
        Toasts.showShortMessageToastIn(this.context, errorResult.getMessage());
    }

    @Override
    public void onMachineLoadFailed(BaseErrorResult errorResult, int i) {
        // Closes the loading dialog, since the machine will not arrive to replace it.
        loadingDialog.dismiss();
        onCommandFailed(errorResult, i);
        Toasts.showShortMessageToastIn(this.context, errorResult.getMessage());
    }

    @OnClick({R.id.iv_sufficient_status, R.id.rl_feeder_plan, R.id.rl_indication_status, R.id.rl_system_setting})
    public void onClick(View view) {
        // Taps are ignored until the machine has loaded, because the cases below read machine, and
        // also while FastClickFilter reports a fast repeat.
        if (machineLoaded && !FastClickFilter.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_sufficient_status:
                    // Dims the window to alpha 0.4 behind the popup; the dismiss listener restores
                    // it to 1.0.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 0.4f;
                    getWindow().setAttributes(attributes);
                    CommonMsgPopup commonMsgPopup = new CommonMsgPopup(this);
                    if (foodEnough) {
                        commonMsgPopup.setImageResource(R.drawable.ic_enough);
                        commonMsgPopup.setMessage(getString(R.string.food_enough));
                    } else {
                        commonMsgPopup.setImageResource(R.drawable.ic_noenough);
                        commonMsgPopup.setMessage(getString(R.string.insufficient_food));
                    }
                    commonMsgPopup.setOnDismissListener(() -> {
                        WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
                        attributes1.alpha = 1.0f;
                        getWindow().setAttributes(attributes1);
                    });
                    commonMsgPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                    return;
                case R.id.rl_feeder_plan:
                    // The feed plan screen is opened for a result, and onActivityResult reloads
                    // the machine when it returns RESULT_OK.
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceId", machine.getDeviceId());
                    bundle.putParcelable("feed_plan", machine.getFeedPlan());
                    navigateForResultWithBundle("/app/FeedPlanActivity", ExtraKeys.requestCodeFeedPlan, bundle);
                    return;
                case R.id.rl_indication_status:
                    // The waiting message names the action about to happen: light_off while the
                    // light is on, light_on while it is off.
                    loadingDialog.setMessage(getString(lightOn ? R.string.light_off : R.string.light_on));
                    loadingDialog.showWaiting(true);
                    LightingStatusDto dto = new LightingStatusDto();
                    dto.setDeviceId(deviceId);
                    // This sends the inverse of the current light state: on sends 0, off sends 1.
                    // lightOn itself flips only when onLightStatusUpdated reports true.
                    dto.setValue((lightOn ? 1 : 0) ^ 1);
                    presenter.updateLightStatus(dto);
                    return;
                case R.id.rl_system_setting:
                    // The settings screen receives the whole machine as a parcelable. No result is
                    // requested, but onResume reloads the machine on return.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("deviceId", machine.getDeviceId());
                    bundle2.putParcelable("device", machine);
                    navigateTo("/app/FeederSettingActivity", bundle2, false);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Polling stops on destroy, and the fields are nulled like in onPause.
        if(executor!= null && !executor.isShutdown()){
            executor.shutdown();
            executor = null;
        }

        if(pollTask!= null){
            pollTask.cancel();
            pollTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is not visible. Nulling the fields lets startPolling in
        // onResume build a fresh executor and task.
        if(executor!= null && !executor.isShutdown()){
            executor.shutdown();
            executor = null;
        }

        if(pollTask!= null){
            pollTask.cancel();
            pollTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the poll right away. The machine reload below calls startPolling again through
        // onMachineLoaded, which replaces this schedule.
        startPolling();
        // Skipped when deviceId is empty or the presenter has not been created yet.
        if (!TextUtils.isEmpty(deviceId) && presenter != null) {
            presenter.getFeederMachine(deviceId);
        }
    }

    @Override
    public LocalDate getSelectedDate() {
        // Returns the date last chosen on the calendar, or the one set by onMachineLoaded.
        return this.selectedDate;
    }

    @Override
    public void onPetLoaded(Pet pet) {
        // Loads the pet avatar into the banner's right view, circle-cropped, with Glide caching
        // the transformed resource on disk.
        com.bumptech.glide.Glide.with(this).load(pet.getAvatar()).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(headBanner.getRightView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_machine_main;
    }

    @Override
    public String getFeederDeviceId() {
        return deviceId;
    }

    @Override
    public void initData() {
        headBanner.backListener = view -> finish();
        headBanner.setDate(new LocalDate().toString("MM月dd日 EEEE"));
        // A temporary yesterday-to-tomorrow range; onMachineLoaded widens it to the device's date
        // window.
        weekCalendar.setDateRange(initialDate.minusDays(1), initialDate.plusDays(1));//设置默认显示时间，开始时间，结束时间
        weekCalendar.setOnCalendarChangedListener((calendar, year, month, date) -> {
            try {
                headBanner.setDate(date.toString("MM月dd日 EEEE", new Locale(LanguageManager.getInstance().getLocaleCode())));//选择星期的时候，更改顶部标题
                selectedDate = date;//当前选择的时间
                // Selections made before onMachineLoaded builds the pages only update the title
                // and selectedDate.
                if (fragments != null && fragments.size() > 0) {
                    // When the selection came from a drag, onPageSelected has already moved the
                    // pager and set currentPage.
                    if (!scrolling) {
                        if (TimeUtil.isToday(date)) {
                            currentPage = fragments.size() - 2;//预留下一天
                            vpInfo.setCurrentItem(currentPage);
                            ImmersionBar.with(this).fullScreen(true).init();
                        } else {
                            // 用与上次选择日期的差值计算页码
                            int days = TimeUtil.daysBetween(date, lastSelectedDate);
                            // If daysBetween returns 3 for a date three days before
                            // lastSelectedDate, page 28 becomes 25, matching the direction
                            // onPageSelected uses.
                            currentPage = vpInfo.getCurrentItem() - days;
                            vpInfo.setCurrentItem(currentPage);
                            ImmersionBar.with(this).fullScreen(true).init();
                        }
                    }
                    // The selected day's page reloads its records in both paths. Clearing
                    // scrolling afterwards lets the next tap move the pager again.
                    fragments.get(currentPage).refreshRecords();
                    lastSelectedDate = selectedDate;
                    scrolling = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // Posted so the popup has a laid-out anchor view. The first machine load also starts from
        // here, using the deviceId and presenter set in initView.
        tvWaring.post(() -> {
            if (fromBind) {
                planDialog = new SurePopup(this);
                planDialog.setTitleText(getString(R.string.feeding_plan_has_generated));
                planDialog.setDescText(getString(R.string.change_plan_according_you));
                planDialog.showAtLocation(main, Gravity.CENTER, -2, -2);
                // Cleared so the plan hint appears only once.
                fromBind = false;
            }
            presenter.getFeederMachine(deviceId);
        });
    }

    @Override
    public void initView() {
        // push_params JSON takes priority and supplies only deviceId. In that path deviceDate and
        // fromBind keep their defaults.
        String pushParams = bundle.getString("push_params");
        if (TextUtils.isEmpty(pushParams)) {
            deviceId = bundle.getString("deviceId");
            deviceDate = ((LocalDate) bundle.getSerializable("device_date"));
            fromBind = bundle.getBoolean("from_bind",false);
        } else {
            deviceId = JSON.parseObject(pushParams).getString("deviceId");
        }
        LogUtils.d("当前该设备ID"+deviceId);
        presenter = new FeederPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning RESULT_OK, such as the feed plan screen, triggers a machine reload.
        if (resultCode == RESULT_OK) {
            presenter.getFeederMachine(deviceId);
        }
    }

    /**
     * Used as a Runnable by the scheduled executor rather than with a Timer. Each run asks the
     * presenter for state from the pool thread.
     */
    public class FeederPollTask extends TimerTask {
        @Override
        public void run() {
            presenter.getFeederState(deviceId);
        }
    }
}
