/*
 * Lists the certificate items for a vehicle hand-over and keeps the values the user records for
 * each one. The full item list comes from a bundled JSON asset. Values saved from the part-detail
 * screen, or received in a sticky event in state "2", are kept in selectedItems and copied onto
 * the matching menu item by type in refreshList. dataList is rebuilt from menuItems each time, so
 * adapter positions match menuItems indices. In state "1" the submit button merges the items
 * already on the record with the newly saved ones and opens the upload screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.os.Bundle;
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarUploadActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter.HandingCarDetailAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandingCarLicenseFragment extends BaseBindingFragment {

    private String state;
    @BindView(R.id.recycler_menu) RecyclerView mRecyclerView;
    @BindView(R.id.button_submit) RoundTextView submitButton;

    /**
     * Rebuilt by refreshList from menuItems in the same order, so position i here is
     * menuItems.get(i).
     */
    private List<Object> dataList;
    private HandingCarDetailAdapter adapter;
    /**
     * Header fields and any existing items; filled from the host activity in state "1" or from the
     * sticky event in state "2".
     */
    private HandingCarDetailInfo payCarInfo = new HandingCarDetailInfo();   //交车单基础信息
    /**
     * Replaced in initViews by the asset list; refreshList writes saved values straight into these
     * objects.
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> menuItems = new ArrayList<>();  //证件的所有item
    /**
     * At most one entry per type when filled through saveItem; updateData can replace it
     * wholesale.
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> selectedItems = new ArrayList<>();  //暂存证件item

    public static HandingCarLicenseFragment newInstance(String state) {
        HandingCarLicenseFragment fragment = new HandingCarLicenseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_car_license;
    }

    @Override
    protected void initViews(View view) {
        dataList = new ArrayList<>();

        // State "2" is view-only, so there is nothing to submit.
        if ("2".equals(state)) submitButton.setVisibility(View.GONE);
        // State "1" expects the host to be HandingCarLicenseActivity; any other host fails on this
        // cast. The existing item list is shared, not copied.
        if ("1".equals(state) && ((HandingCarLicenseActivity) getActivity()).detailInfo != null) {
            payCarInfo.setLicensePlateNo(((HandingCarLicenseActivity) getActivity()).detailInfo.getLicensePlateNo());
            payCarInfo.setPayCarNo(((HandingCarLicenseActivity) getActivity()).detailInfo.getPayCarNo());
            payCarInfo.setPrincipal(((HandingCarLicenseActivity) getActivity()).detailInfo.getPrincipal());
            payCarInfo.setContractInfo(((HandingCarLicenseActivity) getActivity()).detailInfo.getContractInfo());
            payCarInfo.setState("1");
            payCarInfo.setItems(((HandingCarLicenseActivity) getActivity()).detailInfo.getItems());
        }

        adapter = new HandingCarDetailAdapter(dataList, getContext());
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        Gson gson = new Gson();
        // menuItems is set before registering below, because a sticky event handled during
        // registration calls refreshList.
        menuItems = gson.fromJson(PhotoPickerHelper.readAssetText(getContext(), "menu_delivery_car_certificate_create.json"),
                new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
                }.getType());
        // Registering delivers any sticky HandingCarDetailInfo at once, so the adapter and
        // menuItems must already exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @OnClick(R.id.button_submit)
    void nextStep() {
        HandingCarDetailInfo detailInfo = new HandingCarDetailInfo();   //put all selected items, to upload.
        detailInfo.setLicensePlateNo(payCarInfo.getLicensePlateNo());
        detailInfo.setPayCarNo(payCarInfo.getPayCarNo());
        detailInfo.setPrincipal(payCarInfo.getPrincipal());
        detailInfo.setContractInfo(payCarInfo.getContractInfo());

        if (payCarInfo.getItems() == null) {
            // With no existing items, the selectedItems list itself is passed on instead of a
            // copy.
            detailInfo.setItems(selectedItems);
            HandingCarUploadActivity.start(getContext(), detailInfo);
            return;
        }

        List<HandingCarDetailInfo.HandingCarDetailItem> tempItems = new ArrayList<>();
        for (HandingCarDetailInfo.HandingCarDetailItem item : payCarInfo.getItems()) {
            tempItems.add(item);
        }
        tempItems.addAll(selectedItems);
        detailInfo.setItems(tempItems);
        HandingCarUploadActivity.start(getContext(), detailInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Indexes menuItems directly; this relies on dataList matching menuItems order.
                HandingCarDetailInfo.HandingCarDetailItem item = menuItems.get(position);
                for (HandingCarDetailInfo.HandingCarDetailItem selectedItem : selectedItems) {
                    // Copies any saved values for this type onto the menu item, so the detail
                    // screen opens with them.
                    if (item.getType().equals(selectedItem.getType())) {
                        item.setState(selectedItem.getState());
                        item.setItemPic(selectedItem.getItemPic());
                        item.setRemark(selectedItem.getRemark());
                    }
                }
                // Passes the record's state to the detail screen along with the item.
                item.setPayCarState(payCarInfo.getState());
                HandingCarPartDetailActivity.start(getContext(), new HandingCarPartDetailActivity.PartDetailCallback() {
                    @Override
                    public void onResult(HandingCarDetailInfo.HandingCarDetailItem item) {
                        saveItem(item);
                    }
                }, item);
            }
        });
    }

    private void saveItem(HandingCarDetailInfo.HandingCarDetailItem item) {
        // An item in state "01" with neither a remark nor a picture is not stored, so it adds
        // nothing to selectedItems.
        if ("01".equals(item.getState()) && TextUtils.isEmpty(item.getRemark()) && TextUtils.isEmpty(item.getItemPic())) {
            return;
        }
        boolean isContain = false;
        // The loop keeps going after a match, so every entry of the same type is replaced; the
        // item is appended only when no type matches.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (item.getType().equals(selectedItems.get(i).getType())) {
                isContain = true;
                selectedItems.set(i, item);
            }
        }
        if (!isContain) {
            selectedItems.add(item);
        }
        refreshList();
    }

    /**
     * Runs on resume, after each save and after each sticky update. Saved values are written into
     * the menu item objects, and if two saved entries share a type, the later one wins.
     */
    private void refreshList() {
        dataList.clear();
        for (HandingCarDetailInfo.HandingCarDetailItem item : menuItems) {  //从所有证件中获取之前选中的详细状态
            if (selectedItems != null) {
                for (HandingCarDetailInfo.HandingCarDetailItem selectedItem : selectedItems) {
                    if (item.getType().equals(selectedItem.getType())) {
                        item.setStatText(selectedItem.getStatText());
                        item.setRemark(selectedItem.getRemark());
                        item.setItemPic(selectedItem.getItemPic());
                        item.setState(selectedItem.getState());
                    }
                }
            }
            // Every row carries the record state, which the adapter can use to tell editable rows
            // from read-only ones.
            item.setPayCarState(payCarInfo.getState());
            dataList.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(HandingCarDetailInfo detailInfo) {
        // Only the read-only state takes data from the event; state "1" keeps what it copied from
        // the host activity.
        if (!"2".equals(state)) return;
        // The sticky event can belong to another record, so it is dropped unless its payCarNo
        // matches the host's record. The check-car hosts compare their contract info against it.
        if (getActivity() instanceof HandingCarDetailActivity && !((HandingCarDetailActivity) getActivity()).detailInfo.getPayCarNo().equals(detailInfo.getPayCarNo())) {
            return;
        }
        if (getActivity() instanceof CheckCarDetailActivity && !((CheckCarDetailActivity) getActivity()).checkDetail.getContractInfo().equals(detailInfo.getPayCarNo())) {
            return;
        }
        if (getActivity() instanceof CheckCarLicenseActivity && !((CheckCarLicenseActivity) getActivity()).checkDetail.getContractInfo().equals(detailInfo.getPayCarNo())) {
            return;
        }

        payCarInfo.setLicensePlateNo(detailInfo.getLicensePlateNo());
        payCarInfo.setPayCarNo(detailInfo.getPayCarNo());
        payCarInfo.setPrincipal(detailInfo.getPrincipal());
        payCarInfo.setContractInfo(detailInfo.getContractInfo());
        payCarInfo.setState(detailInfo.getState());
        // An event with no items keeps the previously saved ones rather than clearing them.
        if (detailInfo.getItems() != null) {
            selectedItems.clear();
            selectedItems.addAll(detailInfo.getItems());
        }
        refreshList();
    }
}
