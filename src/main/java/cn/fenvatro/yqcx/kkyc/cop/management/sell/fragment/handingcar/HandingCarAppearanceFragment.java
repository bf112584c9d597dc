/*
 * Shows the appearance check for a car handover as one row of picture items, followed by one row
 * per menu item. Both lists are loaded from JSON assets. The user's entries are kept in
 * selectedItems, matched by type, and copied onto both lists by refreshList before each redraw.
 * Edits reach updateSelectedItem in two ways: from the adapter's callback and from the part detail
 * screen opened by a tap. In state "2" the submit button is hidden and data comes from sticky
 * events that match the host. In any other state, submit moves on to the accessory step carrying
 * only selectedItems.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarAppearanceActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarAppearanceActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandingCarAppearanceFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    private HandingCarDetailAdapter adapter;
    private List<Object> displayItems;
    /**
     * "1" copies the header from HandingCarAppearanceActivity. "2" hides submit and is the only
     * state in which updateData accepts events.
     */
    private String fragmentState;
    private HandingCarDetailInfo detailInfo = new HandingCarDetailInfo();
    List<HandingCarDetailInfo.HandingCarDetailItem> selectedItems = new ArrayList<>();
    /**
     * Shown together as a single row at adapter position 0.
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> pictureItems;
    List<HandingCarDetailInfo.HandingCarDetailItem> menuItems;

    public static HandingCarAppearanceFragment newInstance(String fragmentState) {
        HandingCarAppearanceFragment fragment = new HandingCarAppearanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", fragmentState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentState = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_car_appearance;
    }

    @Override
    protected void initViews(View view) {
        displayItems = new ArrayList<>();
        if ("2".equals(fragmentState)) {
            submitButton.setVisibility(View.GONE);
        }
        // In state "1" the host must be a HandingCarAppearanceActivity, or the cast throws.
        if ("1".equals(fragmentState) && null != ((HandingCarAppearanceActivity) getActivity()).detailInfo) {
            detailInfo.setLicensePlateNo(((HandingCarAppearanceActivity) getActivity()).detailInfo.getLicensePlateNo());
            detailInfo.setPayCarNo(((HandingCarAppearanceActivity) getActivity()).detailInfo.getPayCarNo());
            detailInfo.setPrincipal(((HandingCarAppearanceActivity) getActivity()).detailInfo.getPrincipal());
            detailInfo.setContractInfo(((HandingCarAppearanceActivity) getActivity()).detailInfo.getContractInfo());
            detailInfo.setState("1");
            detailInfo.setItems(((HandingCarAppearanceActivity) getActivity()).detailInfo.getItems());
        }
        // Edits made inside a row, such as in the picture row, come back through this callback
        // into the same selection list as the detail screen results.
        adapter = new HandingCarDetailAdapter(displayItems, getContext(), item ->
                updateSelectedItem(item));
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        menuItems = new Gson().fromJson(PhotoPickerHelper.readAssetText(getContext(),
                "menu_handing_car_appearance_create.json"),
                new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
                }.getType());

        pictureItems = new Gson().fromJson(PhotoPickerHelper.readAssetText(getContext(),
                "menu_handing_car_picture.json"),
                new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
                }.getType());
        // Registration comes after both lists and the adapter exist, because a sticky event is
        // delivered immediately and its handler calls refreshList.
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
        HandingCarDetailInfo handingCarDetailInfo = new HandingCarDetailInfo();
        handingCarDetailInfo.setLicensePlateNo(detailInfo.getLicensePlateNo());
        handingCarDetailInfo.setPayCarNo(detailInfo.getPayCarNo());
        handingCarDetailInfo.setPrincipal(detailInfo.getPrincipal());
        handingCarDetailInfo.setContractInfo(detailInfo.getContractInfo());
        // Passes the selectedItems list itself, not a copy. detailInfo's own items are not
        // forwarded.
        handingCarDetailInfo.setItems(selectedItems);

        HandingAccessoryActivity.start(getContext(), handingCarDetailInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position 0 is the picture row, menu rows follow it
            if (position == 0) {
                return;
            }
            // Position p maps to menu item p - 1. For example, a tap at position 3 opens
            // menuItems[2].
            HandingCarDetailInfo.HandingCarDetailItem item = menuItems.get(position - 1);
            for (HandingCarDetailInfo.HandingCarDetailItem detailItem : selectedItems) {
                if (item.getType().equals(detailItem.getType())) {
                    item.setState(detailItem.getState());
                    item.setItemPic(detailItem.getItemPic());
                    item.setRemark(detailItem.getRemark());
                }
            }
            item.setPayCarState(detailInfo.getState());
            HandingCarPartDetailActivity.start(getContext(),
                    this::updateSelectedItem, item);
        });
    }

    /**
     * An empty result, meaning no remark, no picture and state "01", is ignored. Otherwise it
     * replaces entries of the same type or is appended, and then the list is redrawn.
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
     * Produces 1 + menuItems.size() entries. For example, 5 menu items give 6 entries: the picture
     * list first, then the menu items in order. Only picture items get the header state here; menu
     * items get it when tapped.
     */
    private void refreshList() {
        displayItems.clear();
        for (int i = 0; i < pictureItems.size(); i++) {
            HandingCarDetailInfo.HandingCarDetailItem item = pictureItems.get(i);
            if (null != selectedItems) {
                for (HandingCarDetailInfo.HandingCarDetailItem handingCarDetailItem : selectedItems) {
                    if (item.getType().equals(handingCarDetailItem.getType())) {
                        item.setStatText(handingCarDetailItem.getStatText());
                        item.setRemark(handingCarDetailItem.getRemark());
                        item.setItemPic(handingCarDetailItem.getItemPic());
                        item.setState(handingCarDetailItem.getState());
                    }
                }
            }
            item.setPayCarState(detailInfo.getState());
            pictureItems.set(i, item);
        }
        // The whole picture list goes in as one element, which is why displayItems is typed
        // List<Object>.
        displayItems.add(pictureItems);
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
            displayItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works only in state "2". Hosts of the three listed types accept only events that match their
     * own record, compared the same way as in the accessory step. Any other host accepts all
     * events. A non-null item list replaces the selections, and a null one keeps them.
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
        } else if (getActivity() instanceof CheckCarAppearanceActivity && !((CheckCarAppearanceActivity) getActivity()).checkDetail.getContractInfo().equals(handingCarDetailInfo.getPayCarNo())) {
            return;
        }
        detailInfo.setLicensePlateNo(handingCarDetailInfo.getLicensePlateNo());
        detailInfo.setPayCarNo(handingCarDetailInfo.getPayCarNo());
        detailInfo.setPrincipal(handingCarDetailInfo.getPrincipal());
        detailInfo.setContractInfo(handingCarDetailInfo.getContractInfo());
        detailInfo.setState(handingCarDetailInfo.getState());
        if (null != handingCarDetailInfo.getItems()) {
            selectedItems.clear();
            selectedItems.addAll(handingCarDetailInfo.getItems());
        }
        refreshList();
    }
}
