/*
 * Lists vehicles ten per page from the vehicle page endpoint, with pull-to-refresh, load-more, and
 * a title that shows the total count. queryOption is shared state: the search screen replaces it
 * with its filters, and every load writes the page number and size into it before posting, so
 * later pages keep the same filters. The title bar menu opens either the search screen or
 * CarDetailActivity in edit mode with no vehicle, and when either returns RESULT_OK the refresh
 * layout starts a refresh. Tapping a row opens CarDetailActivity in read mode for that vehicle.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.CarManagerAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * 车辆管理列表
 */
public class CarManagerListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Used only for the first load in initViews. loadCarPage's parameter of the same name shadows
     * it, and later page numbers come from the adapter's callbacks.
     */
    private int pageIndex = 1;
    private CarManagerAdapter adapter;
    /**
     * Handed to the adapter at construction. loadCarPage clears it or appends to it, and row
     * clicks index into it by position.
     */
    private List<CarInfo> carList;
    /**
     * Null until the first load or a search result. A map from the search screen replaces it
     * whole, and loadCarPage adds current and size to whichever map is held.
     */
    private Map<String, String> queryOption;
    /**
     * Assigned in initListeners but read by the title bar handler only when the icon is tapped, so
     * initListeners must have run before the first tap.
     */
    private DialogHelper.MenuItemClickListener operationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manager_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_car_list_title), R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                String create = getResources().getString(R.string.ui_text_create);
                String search = getResources().getString(R.string.ui_text_search);
                DialogHelper helper = DialogHelper.newInstance();
                // Search is listed first with id 2 and create second with id 1; operationListener
                // dispatches on these ids, not on position.
                List<SelectableItem> imageTextItems = new ArrayList<>();
                imageTextItems.add(new SelectableItem(search,R.mipmap.ic_car_search,2));
                imageTextItems.add(new SelectableItem(create,R.mipmap.ic_car_create,1));
                helper.showMenu(currentActivity, currentActivity.getResources().getString(R.string.ui_text_operation),
                        imageTextItems, true, operationListener);
            }
        });
        carList = new ArrayList<>();
        adapter = new CarManagerAdapter(carList);

        recyclerView.addItemDecoration(new GridDividerDecoration(currentActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);

        // The first page is loaded as a refresh, so carList is cleared before its records are
        // added.
        loadCarPage(pageIndex, true);
    }

    @Override
    protected void initListeners() {

        //列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail screen in read mode, since start passes no dFormMode.
                CarDetailActivity.start(currentActivity, carList.get(position));
            }
        });
        //下拉刷新
        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                // A refresh passes isRefresh as true, so loadCarPage replaces the rows instead of
                // appending to them.
                loadCarPage(page, true);
            }
        });
        //上拉加载
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isNoMoreData) {
                // Only while more pages remain is the next one requested.
                if (!isNoMoreData) {
                    loadCarPage(page, false);
                }
            }
        });

        //点击创建&&查找回调
        operationListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position, SelectableItem menuItem) {
                dialog.cancel();
                //跳车辆创建
                if (menuItem.getId() == 1) {
                    // Creation reuses the detail screen's edit mode with a null vehicle; that path
                    // never reads carInfo.
                    CarDetailActivity.startWithMode(currentActivity, null, DFormView.MODE_MODIFY, new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only RESULT_OK refreshes; backing out of the create screen leaves
                            // the list as it is.
                            if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
                //跳车辆搜索
                if (menuItem.getId() == 2){
                    CarSearchActivity.launch(CarManagerListActivity.this, new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                                // The search screen's map replaces any earlier filters entirely.
                                // The cast is unchecked, so the extra must hold a map of String to
                                // String.
                                queryOption = (Map<String, String>) data.getSerializableExtra("queryOption");
                                // The new filters are stored before the refresh starts, so the
                                // reload sends them.
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
            }
        };
    }

    private void loadCarPage(final int pageIndex, final boolean isRefresh) {
        // Created here when no search has set it, so a plain load still has a map to carry the
        // paging keys.
        if (queryOption==null){
            queryOption = new HashMap<>();
        }
        // The paging keys overwrite the previous call's values in the same map. For page 3 the
        // body holds current=3 and size=10 alongside any search filters.
        queryOption.put("current",pageIndex + "");
        queryOption.put("size","10");
        ApiClient.getInstance().post("cm/stock/vehicle/selectVehiclePage", queryOption, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String messageOfFailed, JSONObject data) {
                // On failure the adapter shows its error view and carList keeps its current rows.
                if (!succeed) {
                    adapter.showErrorView();
                    showToast(messageOfFailed);
                    return;
                }
                try {
                    JSONObject result = data.getJSONObject("data");
                    if (result != null) {
                        // The title becomes the list title followed by allCount in parentheses, so
                        // a reported count of 25 appends "(25)".
                        String title = CarManagerListActivity.this.getString(R.string.ui_text_car_list_title)+"("+result.optString("allCount")+")";
                        ActionBarHelper.setTitle(currentActivity,title);
                        JSONArray dataArray = result.getJSONArray("records");
                        Gson gson = new Gson();
                        // The records array is turned back into a string and parsed by Gson into a
                        // list of CarInfo.
                        List<CarInfo> datas = gson.fromJson(dataArray.toString(), new TypeToken<List<CarInfo>>(){}.getType());
                        // A refresh clears first, so rows from an older query are dropped, while
                        // load-more appends. For example, page 2 with ten records grows carList
                        // from 10 to 20 rows.
                        if (isRefresh){
                            carList.clear();
                        }
                        carList.addAll(datas);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A missing data or records key throws here and shows the error view, the same
                    // as a failed request does.
                    adapter.showErrorView();
                }
            }
        });
    }

}
