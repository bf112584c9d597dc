/*
 * Lists the devices of one vehicle page by page in a refreshable RecyclerView. newInstance stores
 * the vehicle number in the arguments; initViews reads it, builds the adapter over a list the
 * fragment owns and loads page 1. The adapter's refresh and load-more callbacks both go through
 * loadDevices, which posts the page query and then either replaces or appends the parsed rows
 * before notifying the adapter.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.CarDeviceAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.DeviceBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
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

public class CarDeviceFragment extends BaseBindingFragment {

  public static CarDeviceFragment newInstance(String vehicleNo) {
    CarDeviceFragment instance = new CarDeviceFragment();
    Bundle bundle = new Bundle();
    bundle.putString("vehicleNo", vehicleNo);
    instance.setArguments(bundle);
    return instance;
  }

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

  private String vehicleNo;
  private List<DeviceBean> deviceList;
  private CarDeviceAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_car_insurance;
  }

  @Override
  protected void initViews(View view) {

    // getArguments() is non-null only when the fragment is created through newInstance.
    vehicleNo = getArguments().getString("vehicleNo");

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    deviceList = new ArrayList<>();
    // The adapter holds this same list instance, so loadDevices edits deviceList in place and then
    // calls notifyDataSetChanged instead of handing over a new list.
    adapter = new CarDeviceAdapter(deviceList);
    adapter.bindRefreshLayout(refreshLayout);
    recyclerView.setAdapter(adapter);
    loadDevices(1, true);
  }

  @Override
  protected void initData() {
    adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
      @Override
      public void onRefresh(int index) {
        loadDevices(index, true);
      }
    });

    adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore(int index, boolean isNoMoreData) {
        // Load-more appends while pages remain; refreshes come through onRefresh, which clears the
        // list.
        if (!isNoMoreData) loadDevices(index, false);
      }
    });
  }

  /**
   * 加载列表
   *
   * @param index 第几页
   * @param clear 清空数据
   */
  private void loadDevices(int index, boolean clear) {

    Map<String, String> params = new HashMap<>();
    // The page index goes as a string with a fixed page size of 10; for example, index 3 sends
    // current=3 and size=10.
    params.put("current", "" + index);
    params.put("size", "10");
    // TextUtils.isEmpty is true for null as well, so without a vehicle number the query carries no
    // vehicleNo filter.
    if (!TextUtils.isEmpty(vehicleNo)) {
      params.put("vehicleNo", vehicleNo);
    }

    ApiClient.getInstance().post("cm/car/deviceInfo/list", params, new ApiClient.ApiCallback() {
      @Override
      public void onResult(boolean success, String err, JSONObject response) {
        if (!success) {
          // On failure the adapter shows its error view and deviceList is left untouched.
          adapter.showErrorView();
          showToast(err);
          return;
        }

        try {
          JSONObject data = response.getJSONObject("data");
          if (data != null) {
            JSONArray records = data.getJSONArray("records");
            Gson gson = new Gson();
            List<DeviceBean> list =
                gson.fromJson(records.toString(), new TypeToken<List<DeviceBean>>() {
                }.getType());
            // With clear set (first load and pull-to-refresh), old rows are dropped before the new
            // page is added; otherwise the page is appended after the rows already shown.
            if (clear) deviceList.clear();
            deviceList.addAll(list);
            adapter.notifyDataSetChanged();
          }
        } catch (JSONException e) {
          adapter.showErrorView();
        }
      }
    });
  }
}
