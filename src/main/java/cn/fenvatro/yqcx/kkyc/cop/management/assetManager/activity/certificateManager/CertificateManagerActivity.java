/*
 * Shows a paged list of certificates, ten per page, fetched by POST from cm/licenseManage/list,
 * and opens a detail screen when a row is tapped. One queryParams map is reused for every request
 * and carries three things: the optional bizType from the launching intent, the page fields, and
 * any search conditions returned by CertificateSearchActivity. The initial load, pull-to-refresh
 * and load-more all go through loadPage. loadPage replaces or extends the shared certificates list
 * and puts the server's total into the title. initViews must run before initListeners, because
 * initListeners attaches listeners to the adapter created in initViews.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter.CertificateListAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.CertificateBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateManagerActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    CertificateListAdapter certificateAdapter;

    /**
     * Rows behind the adapter: loadPage clears this list on a refresh and appends to it on
     * load-more, and item clicks index into it by position.
     */
    private List<CertificateBean> certificates;
    /**
     * Request body for every list call. Keys persist between calls, so the page fields are
     * overwritten each time while search conditions build up.
     */
    private HashMap queryParams;

    /**
     * Assigned in initListeners; the title bar's right button reads this field only when it is
     * clicked, not when the bar is built.
     */
    private DialogHelper.MenuItemClickListener operationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manager_list;
    }

    @Override
    protected void initViews() {

        // The title starts with a count of 0 and is rewritten with the server's total after each
        // successful load.
        ActionBarHelper.setTitleBar(this, String.format(getString(R.string.ui_text_certificate_list), 0), R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                String search = getResources().getString(R.string.ui_text_search);
                DialogHelper dialogHelper = DialogHelper.newInstance();
                List<SelectableItem> items = new ArrayList<>();
                // Id 0 is the value operationListener checks before opening the search screen.
                items.add(new SelectableItem(search, R.mipmap.ic_car_search, 0));

                dialogHelper.showMenu(currentActivity, currentActivity.getResources().getString(R.string.ui_text_operation), items, true, operationListener);
            }
        });


        String bizType = getIntent().getStringExtra("bizType");
        queryParams = new HashMap();

        // bizType is added only when the intent carries a non-empty value; without it, the query
        // has no bizType key.
        if(!TextUtils.isEmpty(bizType)){
            queryParams.put("bizType",bizType);

        }
        certificates = new ArrayList<>();

        certificateAdapter = new CertificateListAdapter(certificates);
        recyclerView.addItemDecoration(new GridDividerDecoration(currentActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        certificateAdapter.bindRefreshLayout(refreshLayout);
        certificateAdapter.bindToRecyclerView(recyclerView);

        // First load: page 1 with refresh set, so any existing rows are replaced.
        loadPage(1, true);
    }

    @Override
    protected void initListeners() {

        operationListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position, SelectableItem item) {
                // Only the search item, created with id 0, opens the search screen. The menu is
                // dismissed whatever was chosen.
                if (item.getId() == 0) {
                    CertificateSearchActivity.start(currentActivity,new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Leaving the search screen without submitting leaves the result at
                            // RESULT_CANCELED, so the query is unchanged.
                            if(resultCode==RESULT_OK){
                                if(requestCode==ActivityLauncher.REQUEST_CODE){

                                    refreshLayout.autoRefresh();

                                    if(queryParams==null){
                                        queryParams = new HashMap();
                                    }
                                    // putAll adds or replaces keys but removes none. A condition
                                    // from an earlier search therefore stays in force unless the
                                    // new result carries the same key, and the map is used for
                                    // every later page request.
                                    queryParams.putAll((HashMap) data.getSerializableExtra("searchCondition"));

                                }
                            }
                        }
                    });
                }
                dialog.dismiss();
            }
        };

        certificateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes into certificates, which loadPage keeps in step with the
                // adapter by calling notifyDataSetChanged after each change.
                CertificateManagerDetailActivity.start(currentActivity, certificates.get(position));
            }
        });

        certificateAdapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int page) {
                // A refresh loads the page it is given and clears the current rows once the
                // response has parsed.
                loadPage(page,true);
            }
        });

        certificateAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, boolean isNoMoreData) {
                // Nothing is requested once the last page is in.
                if (!isNoMoreData) {
                    loadPage(page, false);
                }
            }
        });
    }

    /**
     * Writes the page fields into queryParams and posts the map. On success the title shows total,
     * and the parsed records either replace the list (refresh) or are appended to it. For example,
     * loadPage(3, false) sends current "3" and size "10" and appends those rows. A failed call
     * shows the adapter's error view and a toast with errorMsg. A response missing data, total or
     * records shows only the error view.
     */
    private void loadPage(final int pageIndex, final boolean refresh) {
        final int size = 10;
        if (queryParams == null) {
            queryParams = new HashMap();
        }
        // Both values are sent as strings and overwritten on every call.
        queryParams.put("current", "" + pageIndex);
        queryParams.put("size", "" + size);

        ApiClient.getInstance().post("cm/licenseManage/list", queryParams, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String errorMsg, JSONObject data) {
                if (success) {
                    try {
                       JSONObject jsonData = data.getJSONObject("data");
                        if (jsonData != null) {
                            ActionBarHelper.setTitle(currentActivity, String.format(getString(R.string.ui_text_certificate_list), jsonData.getInt("total")));
                            JSONArray jsonArray = jsonData.getJSONArray("records");
                            Gson gson = new Gson();
                            List<CertificateBean> certificateBeans = gson.fromJson(jsonArray.toString(), new TypeToken<List<CertificateBean>>() {
                            }.getType());
                            // The list is cleared only after parsing succeeds, so a refresh that
                            // fails leaves the old rows on screen.
                            if (refresh) {
                                certificates.clear();
                            }
                            certificates.addAll(certificateBeans);
                            certificateAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        certificateAdapter.showErrorView();
                    }
                } else {
                    certificateAdapter.showErrorView();
                    showToast(errorMsg);
                }


            }
        });

    }
}
