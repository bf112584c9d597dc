/*
 * Shows a paged list of vehicles awaiting maintenance, filtered by criteria chosen on
 * UpKeepSearchActivity. initViews builds the title bar with a search menu, binds the adapter to
 * the recycler and refresh layout, and loads page 1. initListeners routes the menu to the search
 * screen, whose result stores vehicleNo and vehicleStyleId and triggers a refresh. The adapter's
 * refresh and load-more callbacks both go through loadList, which either replaces or appends to
 * upKeepList and puts the server's total in the title. The filter fields and upKeepList are shared
 * by every request and by the adapter.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.adapter.UpKeepAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.UpKeepInfo;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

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
 * 待保养明细
 */

public class UpkeepListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * This same instance is handed to the adapter; loadList mutates it in place and then notifies,
     * so reassigning it would detach it from the adapter.
     */
    List<UpKeepInfo> upKeepList;

    UpKeepAdapter adapter;
    /**
     * Both filters start empty, so the first load sends empty styleId and vehicleNo; they change
     * only through an accepted search result.
     */
    private String vehicleNo = "", vehicleStyleId = "";
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_keep_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        upKeepList = new ArrayList<>();
        // The left button closes the screen, and the right more icon opens a one-item operation
        // menu.
        ActionBarHelper.setTitleBar(UpkeepListActivity.this, getString(R.string.ui_text_up_keep_list_title), R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                String title = getResources().getString(R.string.ui_text_search);
                DialogHelper dialogHelper = DialogHelper.newInstance();
                List<SelectableItem> items = new ArrayList<>();
                // The third argument, 1, serves as the item's id. onItemClick checks getId() ==
                // 1 to open the search screen.
                items.add(new SelectableItem(title, R.mipmap.ic_car_search, 1));
                // Passes the menuClickListener field as it is at tap time; that field is assigned
                // in initListeners.
                dialogHelper.showMenu(currentActivity, currentActivity.getResources().getString(R.string.ui_text_operation), items, true, menuClickListener);
            }
        });


        adapter = new UpKeepAdapter(upKeepList);
        // Each row gets a 10dp gray divider, with the size converted to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new GridDividerDecoration(DimenUtils.dpToPx(UpkeepListActivity.this, 10.0F), getResources().getColor(R.color.gray_view)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);

        // The initial load fetches page 1 with clearExisting true, so the list starts with just
        // that page.
        loadList(currentPage, true);
    }

    @Override
    protected void initListeners() {
        menuClickListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position, SelectableItem item) {
                // The id 1 matches the search item that onRightClick adds to the menu.
                if (item.getId() == 1) {
                    dialog.dismiss();
                    UpKeepSearchActivity.start(UpkeepListActivity.this, new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only an OK result carrying the launcher's request code updates the
                            // filters; backing out of the search keeps the previous ones.
                            if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                                vehicleNo = data.getStringExtra("vehicleNo");
                                vehicleStyleId = data.getStringExtra("vehicleStyleId");
                                // Triggers a refresh of the bound layout so that the list reloads
                                // with the new filter values.
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
            }
        };

        // A refresh reloads the page the adapter supplies and replaces the current rows.
        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                loadList(page, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isNoMoreData) {
                // Appends the next page while the adapter has more; full reloads go through
                // onRefresh.
                if (!isNoMoreData)
                    loadList(page, false);
            }
        });
    }

    /**
     * Assigned in initListeners and read when the menu icon is tapped.
     */
    private DialogHelper.MenuItemClickListener menuClickListener;

    /**
     * Posts a page request of 10 rows with the current filters and the session's company id. On
     * success it parses data.records into UpKeepInfo with Gson and then notifies the adapter. For
     * example, a load-more for page 3 sends current=3 and appends up to 10 rows after the existing
     * 20. A JSON error shows the adapter's error view, and a failure shows the error view along
     * with a toast of the result text.
     */
    private void loadList(int pageNum, final boolean clearExisting) {
        Map<String, String> maps = new HashMap<>();
        maps.put("current", pageNum + "");
        maps.put("size", "10");
        maps.put("styleId", vehicleStyleId);
        maps.put("vehicleNo", vehicleNo);
        maps.put("companyId", ManagerSession.getInfo().getUserInfo().getCompanyId());

        ApiClient.getInstance().post("cm//ops/maintain/todo/search", maps, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String result, JSONObject jsonObject) {
                if (success) {
                    try {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj != null) {
                            JSONArray array = dataObj.getJSONArray("records");
                            List<UpKeepInfo> lists = new Gson().fromJson(array.toString(), new TypeToken<List<UpKeepInfo>>() {
                            }.getType());
                            // The clear happens only after the new page has parsed, so a failed or
                            // malformed response leaves the old rows in place.
                            if (clearExisting) {
                                upKeepList.clear();
                            }
                            upKeepList.addAll(lists);

                            // The total is put into the title as the server's string; a total of
                            // 25 gives a title counting 25 vehicles.
                            String title = dataObj.getString("total");
                            ActionBarHelper.setTitle(UpkeepListActivity.this, "待保养明细（" + title + "台）");
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException je) {
                        adapter.showErrorView();
                    }
                } else {
                    adapter.showErrorView();
                    showToast(result);
                }
            }
        });
    }
}
