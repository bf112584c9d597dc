package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout (not served by any registry): pull-to-refresh handed on to the
 * support SwipeRefreshLayout; load-more fires when a RecyclerView child is scrolled to its end.
 * Only the members this app calls.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private boolean noMoreData;

    private final Runnable stopRefreshing = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    private final Runnable stopLoadingMore = new Runnable() {
        @Override
        public void run() {
            loadingMore = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && enableLoadMore
                            && !loadingMore && !noMoreData && !isRefreshing() && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        // The header is ignored, unlike SmartRefreshLayout, which shows it as the pull-down
        // header; the SwipeRefreshLayout spinner is drawn instead.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(stopRefreshing);
        postDelayed(stopRefreshing, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(stopLoadingMore);
        postDelayed(stopLoadingMore, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        finishRefresh(0);
        return finishLoadMore(0);
    }

    @Override
    public boolean autoRefresh() {
        // Like the library, the refresh starts after the caller's code has run.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                notifyRefresh();
            }
        });
        return true;
    }
}
