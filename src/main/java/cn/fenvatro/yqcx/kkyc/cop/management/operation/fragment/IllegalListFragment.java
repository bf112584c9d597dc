/*
 * Shows one tab's paged list of pending violation records. The list is reloaded from the server
 * each time the fragment resumes, and it is fetched ten rows at a time through the adapter's
 * refresh and load-more callbacks. The state argument is fixed at creation. It picks which records
 * the server returns and which tab counter the reported total updates. The driver name, phone and
 * vehicle filters start empty. Only a sticky IllegalInfo event can fill them, and only while state
 * is empty. Tapping a row opens IllegalDetailActivity, and the inner ListDivider draws the
 * separators between rows.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.IllegalDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.adapter.IllegalAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalListFragment extends BaseBindingFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the arguments in onCreate and sent with every request. It also chooses the tab
     * counter: "1", "2" and "3" map to tabs 0, 1 and 2.
     */
    private String state;
    /**
     * Search filters sent with every page request. They stay empty unless loadData sets them, and
     * later events overwrite them only with non-empty values.
     */
    private String driverName = "";
    private String driverPhone = "";
    private String vehicleNo = "";

    private IllegalAdapter adapter;
    /**
     * Rows given to the adapter. A refresh clears it and load-more appends to it, and item clicks
     * look up the record here by position.
     */
    private List<IllegalInfo> illegalInfos;

    /**
     * Keeps the state in the argument bundle, where onCreate(Bundle) reads it back.
     */
    public static IllegalListFragment newInstance(String state) {
        IllegalListFragment fragment = new IllegalListFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_illegal_list;
    }

    @Override
    protected void initViews(View rootView) {
        // Registering delivers any earlier sticky IllegalInfo to loadData right away, so the
        // filters it carries are in place for later page loads.
        EventBus.getDefault().register(this);
        illegalInfos = new ArrayList<>();
        adapter = new IllegalAdapter(illegalInfos);
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bg_divider_illegal));
        // With zero padding only the drawable is drawn, at full width, with no white band behind
        // it.
        recyclerView.addItemDecoration(new ListDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.bg_divider_illegal, DimenUtils.dpToPx(getActivity(), 0f)));

        // Binding the refresh layout lets its pull-to-refresh and autoRefresh reach the adapter's
        // refresh listener, which passes the adapter's page number to loadPage.
        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on newInstance having put the state into the arguments. The value is not changed
        // again during the fragment's life.
        state = getArguments().getString("state");
    }


    /**
     * Each time this runs, the list is reloaded from the first page through the adapter's refresh,
     * which also restarts its paging, and replaces the current rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the record at the tapped position.
                IllegalDetailActivity.start(getActivity(),illegalInfos.get(position));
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
            public void onLoadMore(int page, boolean totalPageShown) {
                // Once the adapter reports that every page is shown, load-more makes no further
                // request.
                if (!totalPageShown) {
                    loadPage(page, false);
                }
            }
        });
    }

    /**
     * 获取列表数据
     *
     * @param page    页码
     * @param refresh 是否刷新
     */
    private void loadPage(int page, final boolean refresh) {
        // current is the page number and size is fixed at 10, so page 3 asks for records 21 to 30.
        // The three filters and state are sent every time, even when empty.
        final Map<String, String> params = new HashMap<>();
        params.put("current", page + "");
        params.put("size", 10 + "");
        params.put("driverName", driverName);
        params.put("driverPhone", driverPhone);
        params.put("vehicleNo", vehicleNo);

        params.put("state", state);
        ApiClient.getInstance().post("cm/ops/peccancy/todo/list", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String msg, JSONObject allData) {
                if (!success) {
                    // A failed call shows the adapter's error view and a toast with the server's
                    // message, and leaves the current rows as they are.
                    adapter.showErrorView();
                    showToast(msg);
                    return;
                }
                try {

                    JSONObject dataObject = allData.getJSONObject("data");
                    if (dataObject != null) {
                        JSONArray recordsArr = dataObject.getJSONArray("records");

                        Gson gson = new Gson();
                        List<IllegalInfo> newlyData = gson.fromJson(recordsArr.toString(),
                                new TypeToken<List<IllegalInfo>>() {
                                }.getType());
                        // A refresh replaces all rows, while load-more appends. For example, page
                        // 2 adds up to ten rows after the first ten, and then a single notify
                        // redraws the list.
                        if (refresh)
                            illegalInfos.clear();
                        illegalInfos.addAll(newlyData);
                        adapter.notifyDataSetChanged();
                    }

                    String total = dataObject.optString("total");
                    // The total is passed as text to the tab counter chosen by state, and any
                    // state other than "1", "2" or "3" updates no counter.
                    switch (state) {
                        case "1":
                            TabLayoutHelper.updateCounter(0, total);
                            break;
                        case "2":
                            TabLayoutHelper.updateCounter(1, total);
                            break;
                        case "3":
                            TabLayoutHelper.updateCounter(2, total);
                            break;
                    }

                } catch (JSONException e) {
                    // org.json throws when data or records is missing, and that case lands here.
                    // It shows the error view and keeps the rows already on screen.
                    adapter.showErrorView();
                }
            }
        });
    }

    /**
     * Draws a drawable after each item and reserves room for it through item offsets. Vertical
     * orientation puts it below each row, and horizontal puts it to the right of each item.
     */
    public class ListDivider extends RecyclerView.ItemDecoration {

        private Drawable divider;

        private int orientation;

        /**
         * Inset in pixels applied to the drawable inside a white band. Zero or less draws the
         * drawable alone at full width.
         */
        private int dividerPadding;

        /**
         * White fill, used only for the band behind an inset divider.
         */
        private Paint paint;

        public ListDivider(Context c,int orientation, int drawableID, int padding) {
            divider = c.getResources().getDrawable(drawableID);
            dividerPadding = padding;
            paint = new Paint();
            paint.setColor(c.getResources().getColor(R.color.white));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            setOrientation(orientation);

        }

        public void setOrientation(int orientation) {
            if (orientation != LinearLayoutManager.HORIZONTAL
                    && orientation != LinearLayoutManager.VERTICAL) {
                // Only the two LinearLayoutManager directions are accepted. Any other value throws
                // here, including when passed through the constructor.
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts just below the child's bottom margin and is as tall as the
                // drawable's own height. Its left and right edges follow the RecyclerView's
                // padding.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                // With padding 16 in a 1080-pixel list that has no padding, the white band spans 0
                // to 1080 and the drawable spans 16 to 1064.
                if (dividerPadding > 0) {
                    canvas.drawRect(left, top, right, bottom, paint);
                    divider.setBounds(left + dividerPadding, top, right - dividerPadding, bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }
                divider.draw(canvas);
            }
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            // The loop stops one short of the last child, so no divider follows the final item in
            // this direction.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Every item, including the last row, gets space below it equal to the drawable's
                // height, which is the strip drawVertical paints.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loadData(IllegalInfo info) {
        // Filters are taken only from events whose from value is 1, and only by a fragment whose
        // state is empty. Each field is replaced only by a non-empty value, so an event carrying
        // just a vehicle number keeps the earlier name and phone. Nothing is reloaded here, and
        // the new filters apply from the next page load.
        if (info.getFrom() == 1){
            if ("".equals(state)){
                if(!TextUtils.isEmpty(info.getDriverName())){
                    driverName = info.getDriverName();
                }
                if(!TextUtils.isEmpty(info.getDriverPhone())){
                    driverPhone = info.getDriverPhone();
                }
                if(!TextUtils.isEmpty(info.getVehicleNo())){
                    vehicleNo = info.getVehicleNo();
                }
            }
        }
    }
}
