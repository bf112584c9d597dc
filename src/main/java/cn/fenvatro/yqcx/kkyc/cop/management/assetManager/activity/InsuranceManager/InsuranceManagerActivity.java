/*
 * Lists insurance records page by page in a pull-to-refresh list and lets the user narrow it
 * through a search screen. initViews builds the request parameters, the list and the adapter and
 * loads page 1; initListeners then wires menu, item, refresh and load-more events, so it needs the
 * adapter that initViews creates. Every request goes through loadInsurances, which reads the
 * shared params map, so filters from the intent's bizType and from searches stay in effect for
 * later pages and refreshes. Tapping a row opens the detail screen for that record.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.InsuranceListAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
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

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceManagerActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<InsuranceBean> insurances;
    private DialogHelper.MenuItemClickListener menuListener;
    /**
     * Request parameters kept across loads; a search merges its conditions here, and
     * loadInsurances overwrites current and size on each call.
     */
    private HashMap params;
    private InsuranceListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_manager_list;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_insurance), R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            // The right button opens an operation menu with one search item; menuListener is read
            // at click time, after initListeners has assigned it.
            @Override
            public void onRightClick(View v) {
                String search = getResources().getString(R.string.ui_text_search);
                DialogHelper dialogHelper = DialogHelper.newInstance();
                List<SelectableItem> items = new ArrayList<>();
                items.add(new SelectableItem(search, R.mipmap.ic_car_search, 0));
                dialogHelper.showMenu(currentActivity, currentActivity.getResources().getString(R.string.ui_text_operation), items, true, menuListener);
            }
        });
        String bizType = getIntent().getStringExtra("bizType");

        params = new HashMap();
        // bizType is sent only when the launching intent supplies a non-empty value.
        if (!TextUtils.isEmpty(bizType)) {
            params.put("bizType", bizType);
        }
        insurances = new ArrayList<>();
        // The adapter shares this list, so loadInsurances changes it in place and then notifies
        // the adapter.
        adapter = new InsuranceListAdapter(insurances);

        recyclerView.addItemDecoration(new GridDividerDecoration(currentActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);


        // Page numbering starts at 1, and reset true clears anything already shown.
        loadInsurances(1, true);
    }

    @Override
    public void initListeners() {
        menuListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position, SelectableItem selectableItem) {
                dialog.cancel();
                // The menu's only item is search, built with id 0, so id 0 selects it.
                if (selectableItem.getId() == 0) {
                    InsuranceSearchActivity.start(currentActivity, new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // result of the insurance search screen
                            if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                                refreshLayout.autoRefresh();

                                if (params == null) {
                                    params = new HashMap();
                                }
                                // putAll merges the returned map into params, so keys from this
                                // search overwrite equal keys while other keys, such as bizType,
                                // stay.
                                params.putAll((HashMap) data.getSerializableExtra("searchCondition"));
                            }
                        }
                    });
                }

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same insurances list the adapter shows.
                InsuranceDetailActivity.start(currentActivity, insurances.get(position));
            }
        });

        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                // A refresh reloads the given page and replaces the current rows.
                loadInsurances(page, true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isNoMoreData) {
                // Once the last page is in, nothing more is requested; otherwise the new page is
                // appended.
                if (!isNoMoreData) {
                    loadInsurances(page, false);
                }
            }
        });
    }

    private void loadInsurances(final int page, final boolean reset) {
        if (params == null) {
            params = new HashMap();
        }
        // Example: page 3 sends current "3" and size "10"; the page number goes as a string like
        // the other values.
        params.put("current", page + "");
        params.put("size", "10");


        ApiClient.getInstance().post("cm/ops/ins/listMain", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String error, JSONObject res) {
                // On failure the adapter shows its error view and the server's message is toasted;
                // the list keeps its current rows.
                if (!success) {
                    adapter.showErrorView();
                    showToast(error);
                } else {
                    try {
                        JSONObject dataObj = res.getJSONObject("data");

                        if (dataObj != null) {
                            // The title shows the server's total; for example, a total of 23 gives
                            // the insurance title followed by (23).
                            String title = getString(R.string.ui_text_insurance) + "(" + dataObj.optString("total") + ")";
                            ActionBarHelper.setTitle(currentActivity, title);

                            String dataJson = dataObj.getJSONArray("records").toString();

                            Gson gson = new Gson();
                            // Gson maps each element of records to an InsuranceBean through a
                            // TypeToken that keeps the generic list type.
                            List<InsuranceBean> tempList = gson.fromJson(dataJson, new TypeToken<List<InsuranceBean>>() {
                            }.getType());

                            // reset clears the list first for page 1 or a refresh; a load-more
                            // call appends its rows after the existing ones.
                            if (reset) {
                                insurances.clear();
                            }
                            insurances.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A missing data object or records array, or a value of the wrong JSON
                        // type, ends here and shows the error view without changing the list.
                        adapter.showErrorView();

                    }
                }
            }
        });
    }
}
