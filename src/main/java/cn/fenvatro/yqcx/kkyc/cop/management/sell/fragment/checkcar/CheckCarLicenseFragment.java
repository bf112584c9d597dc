/*
 * Shows the vehicle-part check rows listed in a bundled JSON menu. The user opens each part,
 * records a result, and the combined results are passed on for upload. initViews loads menuItems
 * from the asset and, in state "1", seeds checkCarInfo from the hosting activity. refreshList
 * copies values from checkedItems onto the menuItems of the same type and rebuilds rowData, which
 * the adapter displays. Results arrive through addOrUpdateItem from the part detail screen, or in
 * state "2" through the sticky updateData event. nextStep merges the seeded items with
 * checkedItems and opens the upload screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GridDividerDecoration;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter.CheckCarDetailAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarUploadActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo.CheckCarDetailItem;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验车牌照页
 */
public class CheckCarLicenseFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_submit)
    RoundTextView submitButton;
    @BindView(R.id.constraintLayout)
    ConstraintLayout titleLayout;

    private CheckCarDetailAdapter adapter;
    /**
     * Backing list shared with the adapter. refreshList clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing its contents.
     */
    private List<Object> rowData;
    /**
     * Header data for the check. Its state is copied onto every row, and onto the clicked item, as
     * the pay-car state. Its items are kept apart from checkedItems until nextStep joins them.
     */
    private CheckCarDetailInfo checkCarInfo = new CheckCarDetailInfo();
    private String pageState;

    /**
     * The state string is stored under "state" and read back in onCreate(); "1" fills the form from
     * CheckCarLicenseActivity, "2" makes the page take data only from the sticky event, and any
     * other value does neither.
     */
    public static CheckCarLicenseFragment newInstance(String state) {
        CheckCarLicenseFragment fragment = new CheckCarLicenseFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        pageState = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_car_license;
    }

    @Override
    protected void initViews(View view) {
        rowData = new ArrayList<>();

        // In state "2" there is no submit and no title bar, and rows take their values only from
        // updateData.
        if ("2".equals(pageState)) {
            submitButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
        if ("1".equals(pageState)) {
            // The cast throws ClassCastException if getActivity() returns anything other than
            // CheckCarLicenseActivity. Nothing is copied when checkDetail is null.
            if (((CheckCarLicenseActivity) getActivity()).checkDetail != null) {
                // The activity's items are stored as header items. refreshList never reads them;
                // only nextStep does, placing them before checkedItems.
                checkCarInfo.setLicensePlateNo(((CheckCarLicenseActivity) getActivity()).checkDetail.getLicensePlateNo());
                checkCarInfo.setCheckCarNo(((CheckCarLicenseActivity) getActivity()).checkDetail.getCheckCarNo());
                checkCarInfo.setPrincipal(((CheckCarLicenseActivity) getActivity()).checkDetail.getPrincipal());
                checkCarInfo.setContractInfo(((CheckCarLicenseActivity) getActivity()).checkDetail.getContractInfo());
                // The state is set to "1" rather than copied, and refreshList hands it to every
                // row as the pay-car state.
                checkCarInfo.setState("1");
                checkCarInfo.setItems(((CheckCarLicenseActivity) getActivity()).checkDetail.getItems());
                checkCarInfo.setCheckCarType(((CheckCarLicenseActivity) getActivity()).checkDetail.getCheckCarType());
            }
        }

        // The adapter is bound to an empty list. Rows appear only once onResume or updateData
        // calls refreshList.
        adapter = new CheckCarDetailAdapter(rowData, getContext());
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);
        // menuItems must be loaded here, because refreshList iterates it and the item click
        // listener indexes into it.
        String json = PhotoPickerHelper.readAssetText(getContext(), "menu_delivery_car_certificate_create.json");
        menuItems = new Gson().fromJson(json, new TypeToken<List<CheckCarDetailItem>>() {
        }.getType());
        // Registering last means a pending sticky CheckCarDetailInfo reaches updateData only after
        // menuItems and the adapter exist, which refreshList needs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on every resume fills the list on first display and again after returning
        // from the part detail or upload screens.
        refreshList();
    }

    /**
     * Pairs the register at the end of initViews, which runs again for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row objects in asset order. They are the same objects handed to the detail screen and are
     * updated in place, so values persist across refreshes.
     */
    List<CheckCarDetailItem> menuItems;
    /**
     * Part results recorded on this page, matched to rows by getType(). nextStep sends them after
     * any header items.
     */
    List<CheckCarDetailItem> checkedItems = new ArrayList<>();

    @OnClick(R.id.button_submit)
    void nextStep() {
        // A new object is built, so checkCarInfo keeps its own items. The state is not copied.
        CheckCarDetailInfo detailInfo = new CheckCarDetailInfo();
        detailInfo.setLicensePlateNo(checkCarInfo.getLicensePlateNo());
        detailInfo.setCheckCarNo(checkCarInfo.getCheckCarNo());
        detailInfo.setPrincipal(checkCarInfo.getPrincipal());
        detailInfo.setContractInfo(checkCarInfo.getContractInfo());
        detailInfo.setCheckCarType(checkCarInfo.getCheckCarType());
        // With no header items, the checkedItems list is passed to setItems directly. Otherwise a
        // new list holds the header items first and then the checked ones; for example, two header
        // items and one checked part give three entries.
        if (checkCarInfo.getItems() == null) {
            detailInfo.setItems(checkedItems);
        } else {
            List<CheckCarDetailItem> itemList = new ArrayList<>();
            for (CheckCarDetailItem tItem : checkCarInfo.getItems()) {
                itemList.add(tItem);
            }
            itemList.addAll(checkedItems);
            detailInfo.setItems(itemList);
        }
        CheckCarUploadActivity.start(getContext(), detailInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes menuItems directly. This holds because refreshList adds every
                // menu item to rowData in the same order.
                CheckCarDetailItem item = menuItems.get(position);
                // The saved result for the same type is copied onto the row first, so the detail
                // screen opens with the last recorded values.
                for (CheckCarDetailItem tItem : checkedItems) {
                    if (item.getType().equals(tItem.getType())) {
                        item.setState(tItem.getState());
                        item.setItemPic(tItem.getItemPic());
                        item.setRemark(tItem.getRemark());
                        item.setNamt(tItem.getNamt());
                    }
                }
                item.setPayCarState(checkCarInfo.getState());
                // The edited item comes back through the callback and goes through
                // addOrUpdateItem, which stores it and refreshes the list.
                CheckCarPartDetailActivity.start(getContext(), new CheckCarPartDetailActivity.ResultCallback() {
                    @Override
                    public void onResult(CheckCarDetailItem item) {
                        addOrUpdateItem(item);
                    }
                }, item);
            }
        });
    }

    /**
     * 处理部件验车明细
     */
    private void addOrUpdateItem(CheckCarDetailItem detailItem) {
        // An item with no remark, no picture, state "01" and amount "0.00" is not added, but it
        // still replaces an entry stored for the same type, so a part reset to normal is no
        // longer recorded as damaged.
        boolean untouched = TextUtils.isEmpty(detailItem.getRemark()) &&
                TextUtils.isEmpty(detailItem.getItemPic()) &&
                "01".equals(detailItem.getState()) &&
                "0.00".equals(detailItem.getNamt());
        boolean replaced = false;
        // Entries are matched by getType(). A match is replaced in place and anything else that is
        // not untouched is appended, so the order of first entry is kept.
        for (int i = 0; i < checkedItems.size(); i++) {
            if (detailItem.getType().equals(checkedItems.get(i).getType())) {
                checkedItems.set(i, detailItem);
                replaced = true;
            }
        }
        if (!replaced && !untouched) {
            checkedItems.add(detailItem);
        }
        // refreshList copies the stored values onto the matching row, so the change shows at once.
        refreshList();
    }

    /**
     * Rebuilds rowData from menuItems in asset order. For each row, every checked item of the same
     * type is copied over, so if two share a type the later one wins. Rows with no match keep the
     * values they already hold, because the menu objects are reused.
     */
    private void refreshList() {
        rowData.clear();
        for (CheckCarDetailItem item : menuItems) {
            if (checkedItems != null) {
                for (CheckCarDetailItem tItem : checkedItems) {
                    if (item.getType().equals(tItem.getType())) {
                        item.setStatText(tItem.getStatText());
                        item.setRemark(tItem.getRemark());
                        item.setItemPic(tItem.getItemPic());
                        item.setState(tItem.getState());
                        item.setNamt(tItem.getNamt());
                    }
                }
            }
            item.setPayCarState(checkCarInfo.getState());
            rowData.add(item);
        }
        // The whole list is redrawn; no single-row update is used.
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收车辆详情的粘性事件并刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(CheckCarDetailInfo detailInfo) {
        // Events are acted on only in state "2", and only when their check number equals that of
        // the CheckCarDetailActivity hosting the fragment. The cast assumes that host.
        if ("2".equals(pageState)) {
            if (((CheckCarDetailActivity) getActivity()).checkDetail.getCheckCarNo().equals(detailInfo.getCheckCarNo())) {
                checkCarInfo.setLicensePlateNo(detailInfo.getLicensePlateNo());
                checkCarInfo.setCheckCarNo(detailInfo.getCheckCarNo());
                checkCarInfo.setPrincipal(detailInfo.getPrincipal());
                checkCarInfo.setContractInfo(detailInfo.getContractInfo());
                checkCarInfo.setState(detailInfo.getState());
                checkCarInfo.setCheckCarType(detailInfo.getCheckCarType());
                // A null items list keeps the current results. A non-null one replaces
                // checkedItems entirely, and refreshList then copies those values onto the rows.
                if (detailInfo.getItems() != null) {
                    checkedItems.clear();
                    checkedItems.addAll(detailInfo.getItems());
                }
                refreshList();
            }
        }
    }
}
