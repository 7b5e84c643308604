/*
 * Popup that shows one feed-log entry and lets the user cancel or restore a feed whose scheduled
 * time is still ahead. setRecordInfo fills the time, name and count texts. updateState maps the
 * state, statue and time codes plus the scheduled moment to the description text and to whether
 * the toggle is shown. A toggle click flips the shared cancelled flag, rewrites the text and sends
 * a FeedLogItemStatusDto to the FeedStatusListener. The constructor uses mTbv straight after
 * setupView, so the injected views must already be bound by then.
 */
package app.ui.popup;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordano.library.customview.ToggleButtonView;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.FeedLogItemStatusDto;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.callback.DeviceInfoCallback;

import lib.view.inject.annotation.ViewInject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * 喂食记录
 */
public class FeedRecordPopup extends BasePopupWindow {
    /**
     * 时间
     */
    @ViewInject(id = R.id.tv_feed_time)
    public TextView mTimeTv;
    /**
     * food名
     */
    @ViewInject(id = R.id.tv_feed_name)
    public TextView mNameTv;
    /**
     * 喂食数
     */
    @ViewInject(id = R.id.tv_feed_count)
    public TextView mCountTv;
    /**
     * 取消或恢复该次喂食
     */
    @ViewInject(id = R.id.tbv_feeder)
    public ToggleButtonView mTbv;
    /**
     * 描述信息
     */
    @ViewInject(id = R.id.tv_desc)
    public TextView mTvDesc;
    /**
     * 描述信息
     */
    @ViewInject(id = R.id.tv_l_desc)
    public TextView mTvLDesc;

    /**
     * Shared by updateState and the toggle click. updateState sets it true only for state 1, and
     * each click inverts it before reporting.
     */
    public boolean cancelled = false;
    public FeedStatusListener listener;

    /**
     * 根据记录状态刷新开关和描述
     */
    public void updateState(int state, int time, int statue, LocalDate dateTimeSource, int next) {
        // getMillis() is divided by 1000 and truncated to whole seconds, next seconds are added, and the
        // sum is scaled back by 1000. Example: getMillis() = 3,600,500 and next = 1800 give (3600 + 1800)
        // * 1000 = 5,400,000; the 500 is dropped.
        long secondOfDay = dateTimeSource.toDateTime(new LocalTime(0, 0, 0)).getMillis() / 1000L;
        // next is added as seconds to the start of dateTimeSource's day in the default zone,
        // giving the scheduled feed moment. For example, next = 28800 gives 08:00 on that date.
        DateTime nextTime = new DateTime((secondOfDay + next) * 1000L);

        // State 2 hides the toggle and the secondary line and sets the timeout text; mTvDesc's
        // visibility is left as it was.
        if (state == 2) {
            mTvDesc.setText(R.string.not_food_timeout);
            mTvLDesc.setVisibility(View.GONE);
            mTbv.setVisibility(View.GONE);
        }

        // Reset on every call, so states 0 and 2 clear any earlier toggle choice.
        cancelled = (state == 1);
        // A cancelled feed still in the future keeps a visible toggle so it can be restored. One
        // whose time has passed shows only cancelled text.
        if (state == 1) {
            //喂食时间是否还未到
            if (nextTime.isAfter(new DateTime())) {
                mTbv.setVisibility(View.VISIBLE);
                if (cancelled) {
                    mTbv.setToggleOff(false);
                    mTvDesc.setVisibility(View.GONE);
                    mTvLDesc.setText(R.string.cancelled);
                    mTvLDesc.setVisibility(View.VISIBLE);
                } else {
                    mTbv.setToggleOn(false);
                    mTvDesc.setVisibility(View.GONE);
                    mTvLDesc.setText(R.string.wait_food);
                    mTvLDesc.setVisibility(View.VISIBLE);
                }
            } else {
                //已过喂食时间的直接显示已取消
                mTbv.setVisibility(View.GONE);
                mTvLDesc.setVisibility(View.GONE);
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(R.string.cancelled);
            }
        }

        // For state 0, statue decides: 1 shows feeding, 2 shows a finished message chosen by time,
        // and 0 is a pending feed judged against the clock.
        if (state == 0) {
            if (statue == 1) {
                //喂食中
                mTvLDesc.setVisibility(View.GONE);
                mTvDesc.setText(R.string.feeding);
                mTbv.setVisibility(View.GONE);
            }
            if (statue == 2) {
                mTbv.setVisibility(View.GONE);
                // Time codes 0, 1 and 2 pick finished, finished_no_food and finished_device_error.
                // Any other value, such as 5, shows unknown_error.
                if (time == 0) {
                    mTvDesc.setText(R.string.finished);
                } else if (time == 1) {
                    mTvDesc.setText(R.string.finished_no_food);
                } else if (time == 2) {
                    mTvDesc.setText(R.string.finished_device_error);
                } else {
                    mTvDesc.setText(R.string.unknown_error);
                }
                mTvLDesc.setVisibility(View.GONE);
            }
            if (statue == 0) {
                // A pending future feed shows the toggle, unless its HH:mm equals the current
                // minute, in which case it shows feeding. Only hour and minute are compared, not
                // the date.
                if (nextTime.isAfter(new DateTime())) {
                    mTbv.setVisibility(View.VISIBLE);
                    if (cancelled) {
                        mTbv.setToggleOff(false);
                        mTvDesc.setVisibility(View.GONE);
                        mTvLDesc.setVisibility(View.VISIBLE);
                        mTvLDesc.setText(R.string.cancelled);
                    } else {
                        //是否为当前时间的喂食
                        if (TextUtils.equals(nextTime.toString("HH:mm"), new DateTime().toString("HH:mm"))) {
                            mTbv.setVisibility(View.GONE);
                            mTvLDesc.setVisibility(View.GONE);
                            mTvDesc.setText(R.string.feeding);
                        } else {
                            mTbv.setToggleOn(false);
                            mTvDesc.setVisibility(View.GONE);
                            mTvLDesc.setText(R.string.wait_food);
                            mTvLDesc.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //是否为当前时间的喂食
                    if (TextUtils.equals(nextTime.toString("HH:mm"), new DateTime().toString("HH:mm"))) {
                        // A past pending feed counts as feeding only within the same minute. With
                        // a schedule of 08:00, a current time of 08:00:40 shows feeding, while
                        // 08:01 shows device_offline_unknown.
                        mTbv.setVisibility(View.GONE);
                        mTvLDesc.setVisibility(View.GONE);
                        mTvDesc.setText(R.string.feeding);
                    } else {
                        mTbv.setVisibility(View.GONE);
                        mTvLDesc.setVisibility(View.GONE);
                        mTvDesc.setText(R.string.device_offline_unknown);
                    }
                }
            }
        }
    }

    /**
     * time and logId are captured by the click lambda and sent unchanged with each change.
     * callback is used without a null check, so it must be non-null; listener may be null.
     */
    public FeedRecordPopup(final BaseActivity activity, final int time, final String logId, final DeviceInfoCallback callback, FeedStatusListener v) {
        super(activity);
        setupView(R.layout.popuwindow_feed_record_info, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        listener = v;
        mTbv.setOnClickListener(view -> {
            // The flag flips before the DTO is built, so status 1 is sent when the click leaves
            // the feed cancelled, and 0 when it restores it. Unlike updateState, this does not
            // change mTvLDesc's visibility.
            cancelled = !cancelled;
            if (cancelled) {
                mTbv.toggleOff();
                mTvDesc.setVisibility(View.GONE);
                mTvLDesc.setText(R.string.cancelled);
            } else {
                mTbv.toggleOn();
                mTvDesc.setVisibility(View.GONE);
                mTvLDesc.setText(R.string.wait_food);
            }
            FeedLogItemStatusDto dto = new FeedLogItemStatusDto();
            dto.setDeviceId(callback.getFeederDeviceId());
            dto.setLogId(logId);
            dto.setTime(time);
            dto.setStatus(cancelled ? 1 : 0);
            if (listener != null) {
                listener.onStatusChanged(dto);
            }
        });
    }

    /**
     * 设置要展示的时间、名称和数量
     */
    public void setRecordInfo(String time, String name, String count) {
        mTimeTv.setText(time);
        mNameTv.setText(name);
        mCountTv.setText(count);
    }

    /**
     * Gets one new DTO per toggle click; the popup itself sends no request.
     */
    public interface FeedStatusListener {
        void onStatusChanged(FeedLogItemStatusDto logServiceRestObjectDto);
    }
}
