/*
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (library not available):
 * the callbacks the app overrides. Written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** The user pulled down, or startRefresh() was called. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The user reached the end of the content. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
