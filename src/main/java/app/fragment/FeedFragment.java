package app.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeedRecordItem;

import app.adapter.FeedRecordAdapter;
import app.callback.DeviceInfoCallback;
import app.feeder.presenter.FeederPresenter;
import app.ui.popup.FeedRecordPopup;
import app.util.TimeUtil;
import app.util.Toasts;

/**
 * One day of the feeder's feed log, a page of FeederMainActivity's pager. The day and the device
 * come from the host (DeviceInfoCallback). Tapping a meal opens FeedRecordPopup, which cancels or
 * restores it.
 */
public class FeedFragment extends BaseFragment {

    public RecyclerView rvFeedRecord;
    public TextView tvOffline;
    public FeedRecordAdapter recordAdapter;
    public FeederPresenter feederPresenter = new FeederPresenter(this);
    public FeedRecord feedRecord;
    /**
     * 1 online; set by the host from the polled feeder state.
     */
    public int online = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed;
    }

    @Override
    public void initView(View rootView) {
        rvFeedRecord = rootView.findViewById(R.id.rv_feed_record);
        tvOffline = rootView.findViewById(R.id.tv_offline);
        DeviceInfoCallback deviceInfo = (DeviceInfoCallback) hostActivity;
        recordAdapter = new FeedRecordAdapter(deviceInfo);
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedRecordItem item = recordAdapter.getItem(position);
            FeedRecordPopup popup = new FeedRecordPopup(hostActivity, item.getTime(), feedRecord.getId(), deviceInfo,
                    dto -> feederPresenter.updateFeedLogStatus(dto));
            popup.setRecordInfo(TimeUtil.formatMinutes(item.getTime()), item.getName(),
                    String.format(getString(R.string.feeder_copies), item.getCopies()));
            // item.getTime() is in minutes of the day; the popup adds seconds.
            popup.updateState(item.getStatus(), item.getErrCode(), item.getExecutedStatus(), deviceInfo.getSelectedDate(),
                    item.getTime() * 60);
            popup.showAtLocation(hostActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });
        rvFeedRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFeedRecord.setAdapter(recordAdapter);
        setOnlineStatus(online);
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // Posted: a swipe shows the page before the host selects its day.
        rvFeedRecord.post(this::refreshRecords);
    }

    /**
     * Loads the log of the day selected in the host.
     */
    public void refreshRecords() {
        if (!isAdded()) {
            return;
        }
        DeviceInfoCallback deviceInfo = (DeviceInfoCallback) hostActivity;
        feederPresenter.getFeedRecord(deviceInfo.getFeederDeviceId(), deviceInfo.getSelectedDate().toString("yyyy-MM-dd"));
    }

    public void setOnlineStatus(int online) {
        this.online = online;
        if (tvOffline != null) {
            tvOffline.setVisibility(online == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFeedRecordLoaded(FeedRecord record) {
        super.onFeedRecordLoaded(record);
        feedRecord = record;
        recordAdapter.setList(record == null ? null : record.getItems());
    }

    @Override
    public void onFeedRecordFailed(BaseErrorResult err, int action) {
        super.onFeedRecordFailed(err, action);
        hostActivity.onCommandFailed(err, action);
        Toasts.showShortMessageToastIn(context, err.getMessage());
    }

    /**
     * A meal was cancelled or restored: the day is reloaded.
     */
    @Override
    public void onFeedLogStatusUpdated(Boolean state) {
        refreshRecords();
    }

    @Override
    public void onFeedLogStatusFailed(BaseErrorResult err, int action) {
        super.onFeedLogStatusFailed(err, action);
        hostActivity.onCommandFailed(err, action);
        Toasts.showShortMessageToastIn(context, err.getMessage());
        refreshRecords();
    }
}
