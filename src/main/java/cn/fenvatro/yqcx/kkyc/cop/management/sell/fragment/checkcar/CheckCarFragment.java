/*
 * Lists car checks page by page from the server, filtered by the state passed in the arguments and
 * by search fields set through a CheckCarSearchInfo event. fetchList posts the filters with a page
 * number and a page size of 10. It then replaces the list on a refresh or appends to it on
 * load-more, and redraws. The adapter drives paging through its refresh and load-more listeners,
 * onResume reloads page one, and tapping a row opens its detail screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter.CheckCarAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarSearchInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckCarFragment extends BaseBindingFragment {
    /**
     * This field stays 1. Each call of onResume() reloads the first page as a refresh, replacing the
     * list.
     */
    private int pageIndex = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CheckCarAdapter adapter;

    /**
     * The list the adapter shows; fetchList changes it in place, so the adapter keeps working on
     * the same instance.
     */
    private List<CheckCarInfo> checkCarList;

    /**
     * Search filters start empty and are replaced together by loadData.
     */
    private String checkCarNo = "";
    private String tenant = "";
    private String contractInfo = "";
    private String checkCarTimeStart = "";
    private String checkCarTimeEnd = "";
    private String licensePlateNo = "";

    /**
     * Unlike the other filters it has no initial value, so it is put into the request as null
     * until a search sets it.
     */
    private String checkCarType;

    /**
     * Fixed for the fragment's life and sent with every request as the state filter.
     */
    private String state;

    public static CheckCarFragment newInstance(String state) {
        CheckCarFragment fragment = new CheckCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);

        checkCarList = new ArrayList<>();
        adapter = new CheckCarAdapter(checkCarList);

        recyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindRefreshLayout(refreshLayout);

        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A fragment made without newInstance has no arguments, and this line would then throw.
        state = getArguments().getString("state");
    }

    @Override
    public void onResume() {
        super.onResume();

        fetchList(pageIndex, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_car;
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The position indexes checkCarList directly.
                CheckCarDetailActivity.start(getContext(), checkCarList.get(position));
            }
        });
        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex) {
                // The page index comes from the adapter; a refresh clears the list before the new
                // page is added.
                fetchList(pageIndex, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageIndex, boolean isReload) {
                // Reload requests are ignored here; only a real next page is fetched and appended.
                if (!isReload) {
                    fetchList(pageIndex, false);
                }
            }
        });
    }

    private void fetchList(int pageIndex, final boolean isRefresh) {

        Map<String, String> params = new HashMap<>();

        // Page index and size go as strings; with size 10, page 3 asks for records 21 to 30.
        params.put("current", pageIndex + "");
        params.put("size", "10");

        params.put("checkCarNo", this.checkCarNo);
        params.put("tenant", this.tenant);
        params.put("contractInfo", this.contractInfo);
        params.put("checkCarTimeStart", this.checkCarTimeStart);
        params.put("checkCarTimeEnd", this.checkCarTimeEnd);
        params.put("licensePlateNo", this.licensePlateNo);
        params.put("checkCarType", this.checkCarType);
        params.put("state", this.state);

        ApiClient.getInstance().post("cm/stock/vehicle/checkCar/list", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean result, String errMsg, JSONObject data) {

                // On failure the error view and message are shown and the list is left as it was.
                if (!result) {
                    adapter.showErrorView();

                    showToast(errMsg);

                    return;
                }

                try {
                    // The records sit under data.records; a missing key throws JSONException,
                    // which shows the error view below.
                    JSONObject page = data.getJSONObject("data");

                    if (page != null) {

                        JSONArray records = page.getJSONArray("records");

                        List<CheckCarInfo> carList = new Gson().fromJson(records.toString(), new TypeToken<List<CheckCarInfo>>() {
                        }.getType());

                        // The list is cleared only after a successful parse, so old rows stay
                        // visible when a refresh fails.
                        if (isRefresh) {
                            checkCarList.clear();
                        }

                        checkCarList.addAll(carList);

                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.showErrorView();
                }
            }
        });
    }

    /**
     * Takes a new search: every filter except state is replaced, then the refresh layout is asked
     * to refresh so the list is fetched with the new filters.
     */
    @Subscribe
    public void loadData(CheckCarSearchInfo info) {
        this.checkCarNo = info.getCheckCarNo();
        this.tenant = info.getTenant();
        this.contractInfo = info.getContractInfo();
        this.checkCarTimeStart = info.getCheckCarTimeStart();
        this.checkCarTimeEnd = info.getCheckCarTimeEnd();
        this.licensePlateNo = info.getLicensePlateNo();
        this.checkCarType = info.getCheckCarType();

        refreshLayout.autoRefresh();
    }
}
