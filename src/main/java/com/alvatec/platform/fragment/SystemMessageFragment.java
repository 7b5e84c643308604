/*
 * Shows system messages in a paged list with pull-to-refresh and load-more. A refresh sets page to
 * 1 and a load-more advances it, and UserPresenter loads that page. The result arrives in
 * onSystemMessagesLoaded, which appends or replaces according to loadingMore. Tapping a message
 * opens its path, if it has one, and marks it read; onStatusChanged then updates that row.
 * onFragmentInitLoad creates the presenter before the first refresh, because the refresh listener
 * calls it.
 */
package com.alvatec.platform.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.SystemMessage;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import app.adapter.SystemMessageAdapter;
import app.fragment.BaseFragment;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment {

    @BindView(R.id.tv_loading)
    public TextView tvLoading;
    @BindView(R.id.rv_system_message)
    public RecyclerView rvSystemMessage;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    /**
     * Created and attached on the first non-empty result only.
     */
    public LinearLayoutManager layoutManager;
    /**
     * The 1-based number of the page most recently requested. It is compared with the server's
     * page count to decide whether more pages exist.
     */
    public int page = 1;
    public boolean hasMore = true;
    /**
     * Set by load-more and cleared by refresh, so it decides whether a result is appended or
     * replaces the list.
     */
    public boolean loadingMore = false;
    public SystemMessageAdapter messageAdapter;
    public UserPresenter messagePresenter;
    /**
     * Handed to the adapter through setNewData and then always cleared and refilled in place,
     * never replaced.
     */
    public List<SystemMessage> messages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void onSystemMessagesLoaded(CommonGetDataResult<SystemMessage> result) {
        super.onSystemMessagesLoaded(result);
        // For example, after loading page 2 of 3, hasMore is 2 < 3, which is true. After page 3 of
        // 3, it is false, and the next load-more stops without a request.
        hasMore = page < result.getPages();
        tvLoading.setVisibility(View.GONE);
        // A refresh with no records empties the list and shows the empty view, and the list can
        // still be pulled. An empty load-more page keeps the list and finishes load-more.
        if (result.getRecords().size() > 0) {
            if (messageAdapter == null) {
                messageAdapter = new SystemMessageAdapter();
                // The listener reads the message back from the adapter by the tapped position. A
                // message with an empty Android path is only marked read, with nothing opened.
                messageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    SystemMessage message = messageAdapter.getItem(position);
                    if (!TextUtils.isEmpty(message.getAndroidPath())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("push_params", message.getParams());
                        hostActivity.navigateTo(message.getAndroidPath(), bundle, false);
                    }
                    // markSystemMessageRead runs on every tap, whether or not the message has a path to
                    // open.
                    messagePresenter.markSystemMessageRead(message.getId());
                });
            }

            if (loadingMore) {//加载更多
                messages.addAll(result.getRecords());
                messageAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore();
            } else {
                // Replacing the contents rather than the list keeps the reference the adapter was
                // given.
                messages.clear();
                messages.addAll(result.getRecords());
                messageAdapter.setNewData(messages);
                messageAdapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            }

            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                rvSystemMessage.setLayoutManager(layoutManager);
            }

            refreshLayout.setVisibility(View.VISIBLE);
            // Set only when not yet attached, so appends keep the current views and position.
            if (rvSystemMessage.getAdapter() != messageAdapter) {
                rvSystemMessage.setAdapter(messageAdapter);
            }
            tvEmpty.setVisibility(View.GONE);
        } else if (loadingMore) {
            refreshLayout.finishLoadmore();
        } else {
            messages.clear();
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefreshing();
            tvEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSystemMessagesFailed(BaseErrorResult errorResult, int apiIdentifier) {
        super.onSystemMessagesFailed(errorResult, apiIdentifier);
        // On failure, the loading and empty views are hidden and the refresh spinner stops. The
        // list keeps whatever it showed before.
        tvEmpty.setVisibility(View.GONE);
        tvLoading.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefreshing();
        Toasts.showLongMessageToast(errorResult.getMessage());
    }

    @Override
    public void initView(View v) {
        refreshLayout.setHeaderView(new ProgressLayout(getContext()));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // Load the next page
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (hasMore) {
                    loadingMore = true;
                    // The page is incremented before the request. For example, after page 1 has
                    // loaded, this asks for page 2.
                    messagePresenter.loadSystemMessages(++page);
                } else {
                    // With no more pages, the load-more spinner is stopped without sending a
                    // request.
                    refreshLayout.finishLoadmore();
                }
            }

            // Reload from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                messagePresenter.loadSystemMessages(page);
            }
        });
    }

    @Override
    public void onFragmentInitLoad() {
        super.onFragmentInitLoad();

        // Created only once. It must exist before startRefresh, because onRefresh calls
        // loadSystemMessages on it.
        if (messagePresenter == null) {
            messagePresenter = new UserPresenter(this, context);
        }
        // Shows the refresh header, which triggers onRefresh and so the page-1 load.
        refreshLayout.startRefresh();
    }

    @Override
    public void onFeedbackFailed(BaseErrorResult errorResult, int apiIdentifier) {
        hostActivity.onCommandFailed(errorResult, apiIdentifier);
    }

    @Override
    public void onStatusChanged(int messageId) {
        for (SystemMessage message : messages) {
            if (messageId == message.getId()) {
                message.setReadStatus(1);
                int index = messages.indexOf(message);
                messageAdapter.notifyItemChanged(index);
                break;
            }
        }
    }
}
