/*
 * Shows a paged list of device messages, with one header row for each calendar day, plus
 * pull-to-refresh and load-more driven by a TwinklingRefreshLayout. The refresh listener sets page
 * and loadingMore and asks the DevicePresenter for a page. onMessagesLoaded reads those same
 * fields to decide whether to replace or append rows and which spinner to stop. The adapter
 * displays the sections list itself, rebuilt in place, while newSections holds the rows built from
 * one response.
 */
package com.alvatec.platform.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceMessageSection;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import app.adapter.DeviceMessageAdapter;
import app.fragment.BaseFragment;
import app.ui.popup.DeviceMessagePopup;
import app.feeder.presenter.DevicePresenter;
import app.util.Toasts;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DeviceMessageFragment extends BaseFragment {

    @BindView(R.id.rv_device_message)
    public RecyclerView rvDeviceMessage;
    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    public LinearLayoutManager layoutManager;
    public DeviceMessageAdapter adapter;

    /**
     * page is the last page requested, starting at 1; the refresh listener and the load callback
     * both read and set these three flags.
     */
    public int page = 1;
    public boolean hasMore = true;
    public boolean loadingMore = false;

    public DevicePresenter presenter;

    public List<DeviceMessageSection> sections = new ArrayList<>();
    /**
     * Cleared and refilled for each non-empty response before being merged into sections.
     */
    public List<DeviceMessageSection> newSections = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_message;
    }

    @Override
    public void initView(View view) {
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setBottomView(new BallPulseView(context));
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is incremented before the request, so the value onMessagesLoaded compares
                // with the page count is the page just asked for. When nothing is left, the footer
                // is stopped at once so it does not keep spinning.
                if(hasMore) {
                    loadingMore = true;
                    presenter.loadMessages(++page);
                }
                else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and clears loadingMore so the result
                // replaces the list instead of being appended.
                page = 1;
                loadingMore = false;
                presenter.loadMessages(page);
            }
        });
    }

    @Override
    public void onFragmentInitLoad() {
        super.onFragmentInitLoad();
        // The presenter is created only once, before startRefresh, which shows the header spinner
        // and runs the onRefresh handler above to request page 1.
        if(presenter == null)
            presenter = new DevicePresenter(this);
        refreshLayout.startRefresh();

    }

    @Override
    public void onMessagesLoaded(CommonGetDataResult<DeviceMessage> commonGetDataResult) {
        super.onMessagesLoaded(commonGetDataResult);
        // Example: with 3 pages, a response for page 2 leaves hasMore true, and a response for
        // page 3 sets it false.
        hasMore = page < commonGetDataResult.getPages() ;

        tvLoading.setVisibility(View.GONE);

        if(commonGetDataResult.getRecords().size() > 0) {
            newSections.clear();
            LocalDate lastTemTime = null;

            // when loading more, continue the day grouping of the last shown message
            if(loadingMore && sections.size() > 0) {
                // The cast holds because the loop below always adds a message after every header,
                // so the last section is never a header.
                DeviceMessage lastMessage = (DeviceMessage) sections.get(sections.size() - 1).getObject();
                lastTemTime = new LocalDate(lastMessage.getCreated());
            }

            for(DeviceMessage message : commonGetDataResult.getRecords()) {
                LocalDate currentTime = new LocalDate(message.getCreated());

                // A record from the same day as the previous one goes straight in, while a new day
                // first gets a header labelled yyyy/MM/dd and the day name. Example: records from
                // Monday, Monday and Tuesday give header, message, message, header, message. When
                // lastTemTime is null, equals is false, so the first record of a refresh always
                // gets a header.
                if(currentTime.equals(lastTemTime)) {
                    newSections.add(new DeviceMessageSection(false,message));
                }
                else {
                    org.joda.time.base.AbstractDateTime time = message.getCreated();
                    newSections.add(new DeviceMessageSection(true, time.toString("yyyy/MM/dd E")));
                    newSections.add(new DeviceMessageSection(false,message));
                    lastTemTime = currentTime;
                }
            }

            // The adapter is built only once, around the sections list itself, so it displays
            // whatever sections holds once it is notified.
            if(adapter == null) {
                adapter = new DeviceMessageAdapter(sections);
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                           // Header rows ignore clicks. For an unread message, markDeviceMessageRead is
                           // called with its id before the popup opens.
                           if(!adapter.getItem(i).isHeader()) {
                               DeviceMessage deviceMessage = (DeviceMessage) adapter.getItem(i).getObject();
                               if (!deviceMessage.isRead()) {
                                   presenter.markDeviceMessageRead(deviceMessage.getId());
                               }
                               DeviceMessagePopup deviceMessagePopup = new DeviceMessagePopup(hostActivity, deviceMessage);
                               deviceMessagePopup.showAtLocation(hostActivity.getWindow().getDecorView(), Gravity.CENTER,-1,-1);
                           }
                });
            }
            // Load-more appends the new rows after the existing ones, while a refresh clears
            // sections and refills it; each then stops the spinner that matches its request.
            if(loadingMore) {
                sections.addAll(newSections);
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore();
            }
            else {
                sections.clear();
                sections.addAll(newSections);
                adapter.setNewData(sections);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            }

            // The layout manager and adapter are attached on the first non-empty response, and
            // these checks keep that from repeating.
            if(layoutManager == null){
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(layoutManager.VERTICAL);
                rvDeviceMessage.setLayoutManager(layoutManager);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            if(rvDeviceMessage.getAdapter() != adapter)
                rvDeviceMessage.setAdapter(adapter);
            tvEmpty.setVisibility(View.GONE);
        }
        else {
            // An empty load-more only stops the footer and keeps the rows already shown; an empty
            // refresh clears the list and shows the empty view.
            if(loadingMore) {
                refreshLayout.finishLoadmore();
            }
            else {
                sections.clear();
                if(adapter != null)
                    adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
                tvEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeviceMessagesFailed(BaseErrorResult errorResult, int httpStatusCode) {
        super.onDeviceMessagesFailed(errorResult, httpStatusCode);

        // The error and status code go to the host activity, and the error's message is also shown
        // as a short toast.
        hostActivity.onCommandFailed(errorResult,httpStatusCode);
        Toasts.showShortMessageToastIn(context,errorResult.getMessage());
        // Calls both finishRefreshing() and finishLoadmore(), which the success path uses after a refresh and after a
        // load-more, because either request may be the one that failed.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onDeviceMessageRead(String id) {
        super.onDeviceMessageRead(id);
        // Scans sections for the first message row with the given id, skipping header rows before
        // the cast. It sets that message's read status to 1 and redraws only that row, by its
        // index in sections.
        for(DeviceMessageSection section : sections){
            if(!section.isHeader() && id.equals(((DeviceMessage) section.getObject()).getId())) {
                ((DeviceMessage) section.getObject()).setReadStatus(1);
                int position = sections.indexOf(section);
                adapter.notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    public void onFeedbackFailed(BaseErrorResult errorResult, int httpStatusCode) {
        super.onFeedbackFailed(errorResult, httpStatusCode);
        tvEmpty.setVisibility(View.GONE);
        tvLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefreshing();
        Toasts.showLongMessageToast(errorResult.getMessage());
    }
}
