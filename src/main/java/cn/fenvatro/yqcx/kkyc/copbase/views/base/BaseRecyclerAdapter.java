/*
 * Quick-adapter base that links list data to a SmartRefreshLayout for paged loading, and swaps in
 * loading, empty and error placeholder views. Attaching to a RecyclerView shows the loading view.
 * bindRefreshLayout installs pull-to-refresh and load-more handlers; they reset or advance
 * pageIndex and pass the page to fetch to the caller's listeners. A data observer catches each
 * full data change, compares the count of newly added items with pageSize to decide whether
 * load-more stays enabled, then ends the layout's animations. Placeholder views are inflated on
 * first use and reused afterwards.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends com.chad.library.adapter.base.BaseQuickAdapter<T, com.chad.library.adapter.base.BaseViewHolder> {

    //空数据视图
    private View emptyView;
    //错误视图
    private View errorView;
    //加载视图
    private View loadingView;

    //刷新监听
    private OnRefreshListener refreshListener;
    //加载更多监听
    private OnLoadMoreListener loadMoreListener;

    /**
     * Set in onAttachedToRecyclerView; each show*View method returns early while it is null,
     * because it needs this view's context to inflate.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null until bindRefreshLayout gets a non-null layout; every use of it here is
     * null-checked.
     */
    private SmartRefreshLayout refreshLayout;

    //是否为下拉刷新
    private boolean isRefreshing;
    //是否还有更多
    private boolean noMoreData;

    //当前页
    private int pageIndex = 1;
    //加载页大小
    private int pageSize = 10;
    //起始页索引值
    private int startPage = 1;
    //记录加载条目数
    private int loadedCount = 0;

    /**
     * Both constructors register the data observer, so paging state is tracked however the adapter
     * is built.
     */
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        initDataObserver();
    }

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
        initDataObserver();
    }

    /**
     * Only onChanged is overridden, so only whole-set notifications update noMoreData and
     * loadedCount; item-range notifications fall through to the base observer's empty methods.
     */
    private void initDataObserver() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty list switches the placeholder to the empty view, replacing the loading
                // view shown on attach.
                if (BaseRecyclerAdapter.this.getData().size() == 0) {
                    showEmptyView();
                }

                //判断是否还有更多数据
                if (BaseRecyclerAdapter.this.getData().size() - loadedCount < pageSize) {
                    // Fewer new items than pageSize means the last page has arrived. For example,
                    // with pageSize 10 and loadedCount 20, a list of 25 items gives 5 new ones and
                    // load-more is turned off; 30 items give exactly 10 and keep it on.
                    noMoreData = true;
                    //提醒SmartRefreshLayout没有更多了
                    if (BaseRecyclerAdapter.this.refreshLayout != null)
                        BaseRecyclerAdapter.this.refreshLayout.setEnableLoadMore(false);
                } else {
                    noMoreData = false;
                    //提醒SmartRefreshLayout还有更多
                    if (BaseRecyclerAdapter.this.refreshLayout != null)
                        BaseRecyclerAdapter.this.refreshLayout.setEnableLoadMore(true);
                }

                //更新加载条目数
                loadedCount = getData().size();

                //将刷新状态告诉SmartRefreshLayout
                if (BaseRecyclerAdapter.this.refreshLayout != null) {
                    // Ends both animations whichever one started this update. After a refresh,
                    // loadedCount was reset to 0, so the whole list counts as new items.
                    BaseRecyclerAdapter.this.refreshLayout.finishRefresh();
                    BaseRecyclerAdapter.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The stored RecyclerView supplies the context for inflating the placeholders. The loading
        // view is shown as soon as the adapter is attached.
        this.recyclerView = recyclerView;
        showLoadingView();
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) return;
        this.refreshLayout = refreshLayout;
        // A null layout returns earlier and leaves any previous binding in place.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from startPage and resets loadedCount, so the next data
                // change measures the whole list against pageSize.
                pageIndex = startPage;
                isRefreshing = true;
                loadedCount = 0;

                if (refreshListener != null)
                    refreshListener.onRefresh(pageIndex);

                // loadedCount is 0 at this point, so this checks whether the adapter holds any
                // items. With none, the header closes at once. Otherwise the layout ends the
                // refresh after 5000 ms, unless a data change finishes it sooner.
                if (getData().size() == loadedCount) {
                    //没有数据时，直接取消掉刷新状态
                    refreshLayout.closeHeaderOrFooter();
                } else {
                    refreshLayout.finishRefresh(5000);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When noMoreData is set, pageIndex is not advanced, but the listener below is
                // still called with the unchanged index and true.
                if (noMoreData) {
                    //没有更多数据了,通知SmartRefreshLayout
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageIndex++;
                    isRefreshing = false;
                    // The 5000 ms finish is a fallback in case no data change arrives to end the
                    // load-more earlier.
                    refreshLayout.finishLoadMore(5000);
                }

                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(pageIndex, noMoreData);
                }
            }
        });
    }

    /**
     * 获取SmartRefreshLayout对象
     */
    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    /**
     * 设置下拉刷新监听
     *
     * @param refreshListener 刷新监听
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // The listener is stored even with no layout bound. Only the refresh callback installed by
        // bindRefreshLayout reads it, so it has no effect until a layout is bound.
        if (refreshLayout == null) {
            Log.e("RecyclerAdapter", "setOnRefresh无效,设置下拉刷新监听前请先绑定SmartRefreshLayout");
        }
        this.refreshListener = refreshListener;
    }

    /**
     * 设置加载更多的监听
     *
     * @param loadMoreListener 加载更多的监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        if (refreshLayout == null) {
            Log.e("RecyclerAdapter", "setOnLoad无效,设置上拉加载监听前请先绑定SmartRefreshLayout");
        }
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 给点击刷新页面按钮设置监听器
     *
     * @param retryListener 刷新监听器
     */
    public void setErrorRetryListener(final View.OnClickListener retryListener) {
        // Does nothing until the error view has been inflated. A click calls the given listener,
        // if any, then triggers a refresh through the bound layout, which runs the refresh handler
        // from bindRefreshLayout.
        if (errorView == null) return;
        errorView.findViewById(AppResources.IdRes.image_error_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }

                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 给数据为空页面的点击刷新页面按钮设置监听器
     *
     * @param retryListener 刷新监听器
     */
    public void setEmptyRetryListener(final View.OnClickListener retryListener) {
        // Works like setErrorRetryListener, for the empty view's button. The show methods pass
        // null, so the button only re-triggers a refresh.
        if (emptyView == null) return;
        emptyView.findViewById(AppResources.IdRes.image_empty_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }

                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 显示网络错误页面
     */
    public void showErrorView() {
        if (recyclerView == null) return;

        if (errorView == null) {
            errorView = LayoutInflater.from(recyclerView.getContext()).inflate(AppResources.LayoutRes.adapter_error_view, recyclerView, false);
        }

        // The error view is inflated once and reused by both overloads. The show methods pass a
        // null retry listener, so the button only triggers a refresh.
        notifyDataSetChanged();
        setEmptyView(errorView);
        setErrorRetryListener(null);
    }

    /**
     * 显示网络错误页面
     *
     * @param errorViewLayoutName 网络错误页面布局文件名称
     * @param context             页面上下文
     */
    public void showErrorView(String errorViewLayoutName, Context context) {
        if (recyclerView == null) return;

        if (errorView == null) {
            // The layout id is resolved from its name at runtime in the context's package
            // resources. It is used only if no error view was inflated earlier.
            errorView = LayoutInflater.from(recyclerView.getContext()).inflate(
                    context.getResources().getIdentifier(errorViewLayoutName, "layout", context.getPackageName()),
                    recyclerView,
                    false);
        }

        notifyDataSetChanged();
        setEmptyView(errorView);
        setErrorRetryListener(null);
    }

    /**
     * 显示加载中页面
     */
    public void showLoadingView() {
        if (recyclerView == null) return;

        if (loadingView == null) {
            loadingView = LayoutInflater.from(recyclerView.getContext()).inflate(AppResources.LayoutRes.adapter_loading_view, recyclerView, false);
        }

        setEmptyView(loadingView);
    }

    /**
     * 显示空数据页面
     */
    public void showEmptyView() {
        if (recyclerView == null) return;

        if (emptyView == null) {
            emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(AppResources.LayoutRes.adapter_emtpy_view, recyclerView, false);
        }

        setEmptyView(emptyView);
        setEmptyRetryListener(null);
    }

    /**
     * 显示空数据页面
     *
     * @param emptyViewLayoutName 空数据页面布局文件名称
     * @param context             页面上下文
     */
    public void showEmptyView(String emptyViewLayoutName, Context context) {
        if (recyclerView == null) return;

        if (emptyView == null) {
            emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(
                    context.getResources().getIdentifier(emptyViewLayoutName, "layout", context.getPackageName()),
                    recyclerView,
                    false);
        }

        setEmptyView(emptyView);
        setEmptyRetryListener(null);
    }

    /**
     * Declared final so subclasses cannot override how the placeholders are installed.
     */
    @Override
    public final void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
    }

    /**
     * pageIndex equals startPage, which is 1, on every refresh.
     */
    public interface OnRefreshListener {
        void onRefresh(int pageIndex);
    }

    /**
     * isNoMoreData true means pageIndex was not advanced for this call.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int pageIndex, boolean isNoMoreData);
    }

    /**
     * A view set here before the first showLoadingView replaces the default loading layout,
     * because inflation happens only while loadingView is null.
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }
}
