/*
 * Shows a pull-to-refresh list of reminder messages fetched from the remind statistics endpoint.
 * initViews binds the views, sets up the refresh header and the list, shows a progress overlay and
 * starts the first load; the refresh listener set in initListeners runs the same load on each
 * pull. The activity and its adapter share one list, which the callback clears and refills in
 * place before notifying the adapter. When the request fails or the reply has no data array, the
 * old rows stay and the adapter shows its error view.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.main.adapter.MessageAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeNoticeBean;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.MessageBean;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表界面
 */

public class MessageActivity extends BaseActivity implements ActionBarHelper.ActionBarClickListener {

    @BindView(R.id.srl_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlv_list)
    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;

    /**
     * Same list object given to the adapter; loadMessages clears and refills it rather than
     * assigning a new one.
     */
    private List<MessageBean> messages;

    @Override
    protected void initViews() {
        // Must run before anything touches refreshLayout or recyclerView, which stay null until
        // bound.
        ButterKnife.bind(this);
        ActionBarHelper.setTitleBarWithButtons(this,
                getString(R.string.ui_text_msg_list),
                R.mipmap.ic_nav_btn_return_normal,
                null, 0, null, this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(currentActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));

        messages = new ArrayList<>();
        adapter = new MessageAdapter(messages);
        recyclerView.setAdapter(adapter);

        // Only the first load shows this overlay; later loads are started by the pull gesture and
        // show the refresh header instead.
        ProgressHudUtil.show(currentActivity, getResources().getString(R.string.msg_progress_load), true);
        loadMessages();
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMessages();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    /**
     * The messages are the open reminders (cm/homePage/remind/statistics): one per bizType (1 to 6,
     * the message types) that has any, with its description and count.
     */
    private void loadMessages() {
        ApiClient.getInstance().get("cm/homePage/remind/statistics", new HashMap<String, String>(), new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject json) {
                // Both indicators are ended on every reply because the callback cannot tell
                // whether the initial load or a pull started it.
                ProgressHudUtil.dismiss();
                refreshLayout.finishRefresh();
                JSONArray data = success ? json.optJSONArray("data") : null;
                if (data == null) {
                    // A failed request shows the server's message; a success with no array shows
                    // the generic wrong-data text.
                    showToast(success ? getString(R.string.msg_data_wrong) : message);
                    adapter.showErrorView();
                    return;
                }
                List<HomeNoticeBean> notices = new Gson().fromJson(data.toString(), new TypeToken<List<HomeNoticeBean>>() {
                }.getType());
                // Cleared only after a usable array has arrived, so a failed reload keeps the
                // previous rows.
                messages.clear();
                for (HomeNoticeBean notice : notices) {
                    // Types with a total of zero get no row; a notice with description D and total
                    // 3 becomes "D：3条".
                    if (notice.getTotal() > 0) {
                        messages.add(new MessageBean(notice.getBizType(), notice.getBizTypeDesc() + "：" + notice.getTotal() + "条"));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
