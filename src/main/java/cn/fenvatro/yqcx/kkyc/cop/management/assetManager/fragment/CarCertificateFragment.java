/*
 * Shows the certificate list for the vehicle passed in the host activity's intent, fetched ten per
 * page from "cm/licenseManage/list". initViews builds one shared list, hands it to the adapter and
 * loads page 1. initData wires the adapter's pull-to-refresh and load-more callbacks to
 * loadCertificates. Each response is parsed with Gson into that shared list, which is either
 * replaced or appended to, and the adapter is then notified.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.CertificateAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.CertificateBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCertificateFragment extends BaseBindingFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CertificateAdapter adapter;
    private List<CertificateBean> certificates;
    private CarInfo carInfo;
    /**
     * Only the first load in initViews reads this field; refresh and load-more use the page number
     * the adapter passes to its listeners.
     */
    private int page = 1;


    public static CarCertificateFragment newInstance() {
        return new CarCertificateFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_insurance;
    }

    @Override
    protected void initViews(View view) {

        // The vehicle comes from the hosting activity's intent. When it is absent, requests are
        // sent without a vehicleId filter.
        carInfo = (CarInfo)getActivity().getIntent().getSerializableExtra("carInfo");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        certificates = new ArrayList<>();
        // The adapter keeps this same list instance, so later clear and addAll calls on
        // certificates become visible once notifyDataSetChanged runs.
        adapter = new CertificateAdapter(certificates);
        adapter.bindRefreshLayout(refreshLayout);
        recyclerView.setAdapter(adapter);

        // The first page replaces any existing contents (clear = true), the same as a
        // pull-to-refresh.
        loadCertificates(page, true);
    }

    @Override
    protected void initData() {

        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                loadCertificates(page, true);
            }
        });

        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isNoMoreData) {
                // Nothing is fetched when the adapter reports no more data.
                if(!isNoMoreData) {
                    loadCertificates(page, false);
                }
            }
        });
    }

    /**
     * Posts current=page and size=10, plus vehicleId when a vehicle is known. With clear true the
     * list is emptied before the new records are added; otherwise they are appended. For example,
     * load-more for page 3 adds records 21 to 30 after the first 20. A failed call shows the
     * adapter's error view and a toast of the server message.
     */
    private void loadCertificates(int page, final boolean clear) {
        Map<String, String> request = new HashMap<>();
        request.put("current", ""+page);
        request.put("size", "10");
        if (carInfo != null) {
            request.put("vehicleId", carInfo.getId());
        }

        ApiClient.getInstance().post("cm/licenseManage/list", request, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                if(!success) {
                    adapter.showErrorView();
                    showToast(message);
                } else {
                    try {
                        JSONObject result = data.getJSONObject("data");
                        if(result != null) {
                            JSONArray array = result.getJSONArray("records");
                            Gson gson = new Gson();
                            // The "records" array is turned back into a string so Gson can map
                            // each element to a CertificateBean through the generic list type.
                            List<CertificateBean> list = gson.fromJson(array.toString(), new TypeToken<List<CertificateBean>>(){}.getType());
                            if(clear) {
                                certificates.clear();
                            }
                            certificates.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A response that is missing "data" or "records" ends here, and the list
                        // is left unchanged.
                        adapter.showErrorView();
                    }
                }
            }
        });
    }
}
