/*
 * Lists the insurance policies of the vehicle passed in the host activity's intent, page by page,
 * in a refreshable RecyclerView. initViews takes the CarInfo from the intent, builds the adapter
 * over a list the fragment owns and loads the first page. initData hooks refresh and load-more to
 * the same loader, which posts the page query and then replaces or appends the parsed records.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.CarInsuranceAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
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

public class CarInsuranceFragment extends BaseBindingFragment {

  public static CarInsuranceFragment newInstance() {
    return new CarInsuranceFragment();
  }

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

  private CarInfo carInfo;
  private List<InsuranceBean> insuranceList;
  private CarInsuranceAdapter adapter;
  /**
   * Only the initial load reads this; later pages use the index the adapter passes to its
   * listeners.
   */
  private int currentPage = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_car_insurance;
  }

  @Override
  protected void initViews(View view) {
    // This is null when the intent has no carInfo extra, and the query then goes without a vehicle
    // filter.
    carInfo = (CarInfo) getActivity().getIntent().getSerializableExtra("carInfo");
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    insuranceList = new ArrayList<>();
    adapter = new CarInsuranceAdapter(insuranceList);
    adapter.bindRefreshLayout(refreshLayout);
    recyclerView.setAdapter(adapter);
    loadInsurances(currentPage, true);
  }

  @Override
  protected void initData() {

    // adapter is created in initViews, so initViews must run before initData.
    adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
      @Override
      public void onRefresh(int index) {
        loadInsurances(index, true);
      }
    });

    adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore(int index, boolean isNoMoreData) {
        // Past the last page nothing is fetched; onRefresh reloads and clears instead.
        if (!isNoMoreData) loadInsurances(index, false);
      }
    });
  }

  /**
   * 加载列表
   *
   * @param index 第几页
   * @param clear 清空数据
   */
  private void loadInsurances(int index, boolean clear) {

    Map<String, String> params = new HashMap<>();
    params.put("current", "" + index);
    params.put("size", "10");
    // The server's key is vehicleNumber, filled from CarInfo.getVehicleNo(); for example, page 2
    // for a vehicle sends current=2, size=10 and vehicleNumber.
    if (carInfo != null) {
      params.put("vehicleNumber", carInfo.getVehicleNo());
    }

    ApiClient.getInstance().post("cm/ops/ins/listMain", params, new ApiClient.ApiCallback() {
      @Override
      public void onResult(boolean success, String err, JSONObject response) {
        if (!success) {
          adapter.showErrorView();
          showToast(err);
          return;
        }

        try {
          JSONObject data = response.getJSONObject("data");
          if (data != null) {
            JSONArray records = data.getJSONArray("records");
            Gson gson = new Gson();
            List<InsuranceBean> list =
                gson.fromJson(records.toString(), new TypeToken<List<InsuranceBean>>() {
                }.getType());
            // clear is true for the first page and for refreshes, so those replace the list;
            // load-more pages are appended.
            if (clear) insuranceList.clear();
            insuranceList.addAll(list);
            adapter.notifyDataSetChanged();
          }
        } catch (JSONException e) {
          // A missing data or records key throws JSONException, which shows the error view without
          // touching the list.
          adapter.showErrorView();
        }
      }
    });
  }
}
