/*
 * Shows one page-by-page list of vehicle hand-over records for the state passed to newInstance,
 * filtered by search values that arrive as an EventBus event. Every load goes through loadPage,
 * which posts the page number, a fixed page size of 10, the six filter strings and the state, then
 * parses the returned records with Gson into carList. The adapter wraps that same list, so its
 * rows and the click positions always match carList. Refresh and load-more callbacks from the
 * adapter, onResume and a new search all end in loadPage; a refresh replaces the list, a load-more
 * appends to it.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter.HandingCarAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarSearchInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class HandingCarFragment extends BaseBindingFragment {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * Built over carList, so any change to carList followed by notifyDataSetChanged is what the
     * RecyclerView shows.
     */
    private HandingCarAdapter adapter;
    private List<HandingCarInfo> carList;

    private String state;
    /**
     * Nothing in this class assigns it, so onResume always asks for page 1 with refresh on.
     */
    private int pageNo = 1;

    /**
     * Empty until the first search event; loadPage sends them as they stand, empty ones included.
     */
    private String payCarNo = "";
    private String principal = "";
    private String contractInfo = "";
    private String payCarTimeStart = "";
    private String payCarTimeEnd = "";
    private String licensePlateNo = "";

    /**
     * The state is put in the arguments bundle so it survives re-creation, and onCreate reads it
     * back.
     */
    public static HandingCarFragment newInstance(String state) {
        HandingCarFragment fragment = new HandingCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_car;
    }

    @Override
    protected void initViews(View view) {
        // Registers before the adapter exists; the search handler only touches refreshLayout,
        // which ButterKnife has bound by now.
        EventBus.getDefault().register(this);
        carList = new ArrayList<>();
        adapter = new HandingCarAdapter(carList);
        recyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs newInstance to have set the arguments; a fragment built another way gets a null
        // bundle here.
        state = getArguments().getString("state");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 and replaces the list each time the fragment comes back, so edits made on
        // the detail screen show up.
        loadPage(pageNo, true);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes carList directly because the adapter was built on that same
                // list.
                HandingCarDetailActivity.start(getContext(), carList.get(position));
            }
        });
        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                loadPage(page, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isReload) {
                // A reload request here is ignored; only a real next-page request appends rows.
                if (!isReload) {
                    loadPage(page, false);
                }
            }
        });
    }

    /**
     * page is the 1-based page to fetch; refresh true clears carList before adding, false appends.
     * For example, page 2 with 10 rows already shown sends current "2" and ends with 20 rows.
     */
    private void loadPage(final int page, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("current", page + "");
        params.put("size", "10");
        params.put("payCarNo", payCarNo);
        params.put("principal", principal);
        params.put("contractInfo", contractInfo);
        params.put("payCarTimeStart", payCarTimeStart);
        params.put("payCarTimeEnd", payCarTimeEnd);
        params.put("licensePlateNo", licensePlateNo);
        params.put("state", state);
        ApiClient.getInstance().post("cm/stock/vehicle/payCar/list", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isOk, String message, JSONObject data) {
                if (!isOk) {
                    adapter.showErrorView();
                    showToast(message);
                    return;
                }
                // A missing "data" object or "records" array makes org.json throw, which lands in
                // the catch and shows the error view.
                try {
                    JSONObject obj = data.getJSONObject("data");
                    if (obj != null) {
                        JSONArray records = obj.getJSONArray("records");
                        Gson gson = new Gson();
                        List<HandingCarInfo> list = gson.fromJson(records.toString(),
                                new TypeToken<List<HandingCarInfo>>() {
                                }.getType());
                        // The list is cleared only after the reply arrives, so the old rows stay
                        // visible while the request runs.
                        if (refresh) {
                            carList.clear();
                        }
                        carList.addAll(list);
                        // Redraws the whole list, because it may have been cleared as well as
                        // appended to.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.showErrorView();
                }
            }
        });
    }

    /**
     * Stores all six filters before calling refreshLayout.autoRefresh(), so any request made after this call
     * uses the new filters.
     */
    @Subscribe
    public void loadData(HandingCarSearchInfo info) {
        this.payCarNo = info.getPayCarNo();
        this.principal = info.getPrincipal();
        this.contractInfo = info.getContractInfo();
        this.payCarTimeStart = info.getPayCarTimeStart();
        this.payCarTimeEnd = info.getPayCarTimeEnd();
        this.licensePlateNo = info.getLicensePlateNo();
        refreshLayout.autoRefresh();
    }
}
