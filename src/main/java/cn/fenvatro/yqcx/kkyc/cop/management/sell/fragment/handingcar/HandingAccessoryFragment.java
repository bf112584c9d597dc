/*
 * Shows the accessory check items for a car handover as a list and records the items the user
 * edits. The template items come from a JSON asset. The user's entries are kept in selectedItems
 * and matched to the template by type. Tapping a row opens the part detail screen, which returns
 * its result through updateSelectedItem. refreshList then copies the selected values onto the
 * template items and redraws the list. In state "2" the submit button is hidden and data arrives
 * only through sticky EventBus events that match the host's record. In any other state, submit
 * appends the selections to the earlier items and opens the upholstery step.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter.HandingCarDetailAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingUpholsteryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandingAccessoryFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    /**
     * Read from the "state" argument. "1" copies the header from HandingAccessoryActivity, and "2"
     * hides submit and is the only state in which updateData accepts events.
     */
    private String fragmentState;
    private HandingCarDetailAdapter adapter;
    private List<Object> displayItems;
    /**
     * Holds the header values. Its state is stamped onto each displayed item as the pay car state.
     */
    private HandingCarDetailInfo detailInfo = new HandingCarDetailInfo();
    /**
     * updateSelectedItem keeps at most one entry per type by replacing a match in place.
     * updateData replaces the whole list with whatever the event carries.
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> selectedItems = new ArrayList<>();
    /**
     * Parsed from the asset on each initViews. refreshList and the click handler write values onto
     * these same objects, so the values stay on them between redraws.
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> menuItems;

    /**
     * The state is put in the arguments so it survives when the fragment is recreated.
     */
    public static HandingAccessoryFragment newInstance(String fragmentState) {
        HandingAccessoryFragment fragment = new HandingAccessoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", fragmentState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because getArguments() is dereferenced
        // without a null check.
        fragmentState = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_accessory;
    }

    @Override
    protected void initViews(View view) {
        displayItems = new ArrayList<>();
        if ("2".equals(fragmentState)) {
            submitButton.setVisibility(View.GONE);
        }
        // In state "1" the host is cast to HandingAccessoryActivity, so any other host throws
        // ClassCastException here. The state is forced to "1" whatever the host's info says.
        if ("1".equals(fragmentState) && null != ((HandingAccessoryActivity) getActivity()).detailInfo) {
            detailInfo.setLicensePlateNo(((HandingAccessoryActivity) getActivity()).detailInfo.getLicensePlateNo());
            detailInfo.setPayCarNo(((HandingAccessoryActivity) getActivity()).detailInfo.getPayCarNo());
            detailInfo.setPrincipal(((HandingAccessoryActivity) getActivity()).detailInfo.getPrincipal());
            detailInfo.setContractInfo(((HandingAccessoryActivity) getActivity()).detailInfo.getContractInfo());
            detailInfo.setState("1");
            detailInfo.setItems(((HandingAccessoryActivity) getActivity()).detailInfo.getItems());
        }
        // The adapter holds displayItems itself. refreshList clears and refills that same list, so
        // the field must never be reassigned.
        adapter = new HandingCarDetailAdapter(displayItems, getContext());
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        // Adapter positions equal indexes into this list, because refreshList adds every menu item
        // in order with nothing before it.
        menuItems = new Gson().fromJson(PhotoPickerHelper.readAssetText(getContext(),
                "menu_handing_car_accessory_creat.json"),
                new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
                }.getType());
        // Registration comes after the adapter and menuItems exist. A sticky event is delivered at
        // once on registration, and updateData calls refreshList, which needs both.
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
        // Redraws on return from the part detail screen so that edited values show.
        refreshList();
    }

    /**
     * The earlier items from detailInfo come first, followed by selectedItems. For example, 2
     * earlier items and 1 selection give 3 items in that order. With no earlier items, the
     * selectedItems list itself is passed.
     */
    @OnClick(R.id.button_submit)
    void nextStep() {
        HandingCarDetailInfo handingCarDetailInfo = new HandingCarDetailInfo();
        handingCarDetailInfo.setLicensePlateNo(detailInfo.getLicensePlateNo());
        handingCarDetailInfo.setPayCarNo(detailInfo.getPayCarNo());
        handingCarDetailInfo.setPrincipal(detailInfo.getPrincipal());
        handingCarDetailInfo.setContractInfo(detailInfo.getContractInfo());
        if (detailInfo.getItems() == null) {
            handingCarDetailInfo.setItems(selectedItems);
        } else {
            // Copying into a new list means the append below does not grow detailInfo's own item
            // list.
            List<HandingCarDetailInfo.HandingCarDetailItem> items = new ArrayList<>();
            for (HandingCarDetailInfo.HandingCarDetailItem item : detailInfo.getItems()) {
                items.add(item);
            }
            items.addAll(selectedItems);
            handingCarDetailInfo.setItems(items);
        }

        HandingUpholsteryActivity.start(getContext(), handingCarDetailInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose type is "01" open no detail screen.
            if ("01".equals(menuItems.get(position).getType())) {
                return;
            }
            HandingCarDetailInfo.HandingCarDetailItem item = menuItems.get(position);
            // Copies any stored selection back onto the template item, so the detail screen opens
            // with the values entered before.
            for (HandingCarDetailInfo.HandingCarDetailItem detailItem : selectedItems) {
                if (item.getType().equals(detailItem.getType())) {
                    item.setState(detailItem.getState());
                    item.setItemPic(detailItem.getItemPic());
                    item.setRemark(detailItem.getRemark());
                }
            }
            item.setPayCarState(detailInfo.getState());
            // The detail screen's result comes back through updateSelectedItem.
            HandingCarPartDetailActivity.start(getContext(),
                    this::updateSelectedItem, item);
        });
    }

    /**
     * Drops a result that has no remark, no picture and state "01"; such a result leaves any
     * existing entry for that type untouched. Otherwise it replaces each entry of the same type,
     * or appends. Example: with selections [A, B], returning B replaces it and the size stays 2,
     * while returning C makes the size 3.
     */
    private void updateSelectedItem(HandingCarDetailInfo.HandingCarDetailItem item) {
        if (TextUtils.isEmpty(item.getRemark()) && TextUtils.isEmpty(item.getItemPic()) && "01".equals(item.getState())) {
            return;
        }
        boolean isExist = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (item.getType().equals(selectedItems.get(i).getType())) {
                selectedItems.set(i, item);
                isExist = true;
            }
        }
        if (!isExist) {
            selectedItems.add(item);
        }
        refreshList();
    }

    /**
     * Rebuilds displayItems from menuItems and overlays the values of every selected entry with a
     * matching type. If two entries share a type, the later one wins. The template objects
     * themselves are changed.
     */
    private void refreshList() {
        displayItems.clear();
        for (HandingCarDetailInfo.HandingCarDetailItem item : menuItems) {
            if (null != selectedItems) {
                for (HandingCarDetailInfo.HandingCarDetailItem detailItem : selectedItems) {
                    if (item.getType().equals(detailItem.getType())) {
                        item.setStatText(detailItem.getStatText());
                        item.setRemark(detailItem.getRemark());
                        item.setState(detailItem.getState());
                        item.setItemPic(detailItem.getItemPic());
                    }
                }
            }
            item.setPayCarState(detailInfo.getState());
            displayItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sticky, so an event posted before registration still arrives, on the main thread. Hosts of
     * the three listed types accept only events whose pay car number matches:
     * HandingCarDetailActivity matches its detailInfo's number, and the two check activities match
     * their checkDetail contract info. Any other host accepts every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(HandingCarDetailInfo handingCarDetailInfo) {
        if (!"2".equals(fragmentState)) {
            return;
        }
        if (getActivity() instanceof HandingCarDetailActivity && !((HandingCarDetailActivity) getActivity()).detailInfo.getPayCarNo().equals(handingCarDetailInfo.getPayCarNo())) {
            return;
        } else if (getActivity() instanceof CheckCarDetailActivity && !((CheckCarDetailActivity) getActivity()).checkDetail.getContractInfo().equals(handingCarDetailInfo.getPayCarNo())) {
            return;
        } else if (getActivity() instanceof CheckAccessoryActivity && !((CheckAccessoryActivity) getActivity()).checkDetail.getContractInfo().equals(handingCarDetailInfo.getPayCarNo())) {
            return;
        }
        detailInfo.setLicensePlateNo(handingCarDetailInfo.getLicensePlateNo());
        detailInfo.setPayCarNo(handingCarDetailInfo.getPayCarNo());
        detailInfo.setPrincipal(handingCarDetailInfo.getPrincipal());
        detailInfo.setContractInfo(handingCarDetailInfo.getContractInfo());
        detailInfo.setState(handingCarDetailInfo.getState());
        // Null items leave the current selections as they are. A non-null list replaces them all.
        if (null != handingCarDetailInfo.getItems()) {
            selectedItems.clear();
            selectedItems.addAll(handingCarDetailInfo.getItems());
        }
        refreshList();
    }
}
