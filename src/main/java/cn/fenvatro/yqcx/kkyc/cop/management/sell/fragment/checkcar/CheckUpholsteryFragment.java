/*
 * Shows a list of check items read from an asset JSON file, collects the items the user edits, and
 * passes them on to the next step. initViews parses the menu, copies header data from the host
 * CheckUpholsteryActivity when state is "1", and registers for events last. refreshList rebuilds
 * the list by copying each selectedItems entry onto the menu item of the same type. Clicking a row
 * opens CheckCarPartDetailActivity, whose result comes back through addItem. In state "2" a sticky
 * CheckCarDetailInfo event replaces selectedItems instead, and nextStep merges the header items
 * with selectedItems before starting CheckCarLicenseActivity.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckUpholsteryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckUpholsteryFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    @BindView(R.id.constraintLayout)
    ConstraintLayout titleLayout;

    private CheckCarDetailAdapter adapter;

    /**
     * Parsed from the asset JSON in initViews. These same objects are put into displayItems and
     * written to by refreshList and by clicks, so edits live on the menu items themselves.
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> menuItems;

    /**
     * Header data for the inspection, filled from the host activity in state "1" or from the
     * sticky event in state "2". Its state is stamped onto every displayed item as payCarState.
     */
    private CheckCarDetailInfo checkCarInfo = new CheckCarDetailInfo();

    /**
     * The items the user has edited. addItem never appends a second entry for a type that is
     * already present, and updateData replaces the whole contents in state "2".
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> selectedItems = new ArrayList<>();

    /**
     * The backing list handed to the adapter. refreshList clears and refills it in place, so the
     * adapter keeps the same list instance.
     */
    private List<Object> displayItems;

    private String state;  //1,创建交车单页面，2，详情页面

    public CheckUpholsteryFragment() {
    }

    /**
     * The state travels in a Bundle under the key "state", and onCreate() reads it back under the same
     * key. "1" and "2" are the only values this class tests for.
     */
    public static CheckUpholsteryFragment newInstance(String state) {
        CheckUpholsteryFragment myFragment = new CheckUpholsteryFragment();

        Bundle args = new Bundle();
        args.putString("state", state);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the fragment to be created through newInstance, because getArguments() is
        // null when no arguments were set.
        state = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_upholstery;
    }

    @Override
    protected void initViews(View view) {
        displayItems = new ArrayList<>();

        // In state "2" the submit button and the title bar are hidden, so nextStep cannot be
        // reached from this screen.
        if ("2".equals(state)) {
            submitButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

        // The cast assumes the host is a CheckUpholsteryActivity whenever state is "1". Its
        // detailInfo is copied field by field, and checkCarInfo's state is forced to "1".
        if ("1".equals(state) && ((CheckUpholsteryActivity) getActivity()).detailInfo != null) {
            checkCarInfo.setLicensePlateNo(((CheckUpholsteryActivity) getActivity()).detailInfo.getLicensePlateNo());
            checkCarInfo.setCheckCarNo(((CheckUpholsteryActivity) getActivity()).detailInfo.getCheckCarNo());
            checkCarInfo.setPrincipal(((CheckUpholsteryActivity) getActivity()).detailInfo.getPrincipal());
            checkCarInfo.setContractInfo(((CheckUpholsteryActivity) getActivity()).detailInfo.getContractInfo());
            checkCarInfo.setState("1");
            checkCarInfo.setItems(((CheckUpholsteryActivity) getActivity()).detailInfo.getItems());
            checkCarInfo.setCheckCarType(((CheckUpholsteryActivity) getActivity()).detailInfo.getCheckCarType());
        }
        adapter = new CheckCarDetailAdapter(displayItems, getContext());

        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        // The menu is parsed again each time the view is built, so values written onto the
        // previous menuItems are lost. selectedItems belongs to the fragment instance, so it
        // survives, and refreshList reapplies it.
        String jsonString = PhotoPickerHelper.readAssetText(getContext(), "menu_delivery_car_interior_create.json");
        menuItems = new Gson().fromJson(jsonString, new TypeToken<List<CheckCarDetailInfo.CheckCarDetailItem>>() {
        }.getType());

        // Registering last matters because a sticky event can be delivered during register().
        // updateData then calls refreshList, which needs menuItems and the adapter to be ready.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // initViews has already run by this point, so the list can be rebuilt from menuItems and
        // selectedItems each time the fragment resumes.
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

    @OnClick(R.id.button_submit)
    void nextStep() {
        // A fresh object is built instead of passing checkCarInfo on. The header's own items come
        // first and the user's selections are appended after them.
        CheckCarDetailInfo nextStepInfo = new CheckCarDetailInfo();
        nextStepInfo.setLicensePlateNo(checkCarInfo.getLicensePlateNo());
        nextStepInfo.setCheckCarNo(checkCarInfo.getCheckCarNo());
        nextStepInfo.setPrincipal(checkCarInfo.getPrincipal());
        nextStepInfo.setContractInfo(checkCarInfo.getContractInfo());
        nextStepInfo.setCheckCarType(checkCarInfo.getCheckCarType());
        if (null == checkCarInfo.getItems()) {
            nextStepInfo.setItems(selectedItems);
        } else {
            List<CheckCarDetailInfo.CheckCarDetailItem> items = new ArrayList<>();
            for (CheckCarDetailInfo.CheckCarDetailItem item : checkCarInfo.getItems()) {
                items.add(item);
            }
            items.addAll(selectedItems);
            nextStepInfo.setItems(items);
        }
        CheckCarLicenseActivity.start(getContext(), nextStepInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes menuItems directly. This lines up because refreshList adds
                // every menu item to displayItems in the same order.
                CheckCarDetailInfo.CheckCarDetailItem currentClick = menuItems.get(position);
                // The saved edits for this type are copied onto the clicked item, so the part
                // editor opens with the user's last values.
                for (CheckCarDetailInfo.CheckCarDetailItem item : selectedItems) {
                    if (currentClick.getType().equals(item.getType())) {
                        currentClick.setState(item.getState());
                        currentClick.setItemPic(item.getItemPic());
                        currentClick.setRemark(item.getRemark());
                        currentClick.setNamt(item.getNamt());
                    }
                }

                // payCarState carries checkCarInfo's state to the detail activity; it is "1" on
                // the create screen.
                currentClick.setPayCarState(checkCarInfo.getState());
                // The callback feeds the edited item back through addItem, which also refreshes
                // the list.
                CheckCarPartDetailActivity.start(getContext(), new CheckCarPartDetailActivity.ResultCallback() {
                    @Override
                    public void onResult(CheckCarDetailInfo.CheckCarDetailItem selectedItem) {
                        addItem(selectedItem);
                    }
                }, currentClick);
            }
        });
    }

    /**
     * selectedItem.getType() must be non-null, because equals is called on it. Example: the first
     * edit of type A with state "02" is appended. A later edit of A with state "01", amount "0.00"
     * and no remark or picture overwrites that entry at the same index.
     */
    private void addItem(CheckCarDetailInfo.CheckCarDetailItem selectedItem) {
        // An item with no remark, no picture, state "01" and amount "0.00" is not added, but it
        // still replaces an earlier entry of the same type, so a part edited back to its default
        // is no longer recorded as defective.
        boolean untouched = TextUtils.isEmpty(selectedItem.getRemark()) && TextUtils.isEmpty(selectedItem.getItemPic())
                && "01".equals(selectedItem.getState()) && "0.00".equals(selectedItem.getNamt());

        // Every existing entry of the same type is replaced, and the item is appended only when
        // none matched and it is not untouched, so a type already present is never added twice.
        boolean replaced = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            CheckCarDetailInfo.CheckCarDetailItem item = selectedItems.get(i);
            if (selectedItem.getType().equals(item.getType())) {
                selectedItems.set(i, selectedItem);
                replaced = true;
            }
        }
        if (!replaced && !untouched) {
            selectedItems.add(selectedItem);
        }

        refreshList();
    }

    /**
     * Every menu item is re-added in asset order, so displayItems always ends up the same size as
     * menuItems. Values are only copied in, never cleared, so a menu item keeps its last values if
     * its type is no longer in selectedItems.
     */
    private void refreshList() {
        displayItems.clear();
        for (CheckCarDetailInfo.CheckCarDetailItem menuItem : menuItems) {
            if(null!=selectedItems){
            for (CheckCarDetailInfo.CheckCarDetailItem item : selectedItems) {
                if (menuItem.getType().equals(item.getType())) {
                    menuItem.setStatText(item.getStatText());
                    menuItem.setRemark(item.getRemark());
                    menuItem.setItemPic(item.getItemPic());
                    menuItem.setState(item.getState());
                    menuItem.setNamt(item.getNamt());
                }
            }  }
            menuItem.setPayCarState(checkCarInfo.getState());
            displayItems.add(menuItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The subscription is sticky, so an event posted before registration is still delivered when
     * initViews registers. The event is handled only in state "2", where the host must be a
     * CheckCarDetailActivity, and only when its check number matches the host's checkDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(CheckCarDetailInfo messgaeEvent) {
        if ("2".equals(state)) {
            CheckCarDetailInfo detailInfo = ((CheckCarDetailActivity) getActivity()).checkDetail;
            if (detailInfo.getCheckCarNo().equals(messgaeEvent.getCheckCarNo())) {
                checkCarInfo.setLicensePlateNo(messgaeEvent.getLicensePlateNo());
                checkCarInfo.setCheckCarNo(messgaeEvent.getCheckCarNo());
                checkCarInfo.setPrincipal(messgaeEvent.getPrincipal());
                checkCarInfo.setContractInfo(messgaeEvent.getContractInfo());
                checkCarInfo.setState(messgaeEvent.getState());
                checkCarInfo.setCheckCarType(messgaeEvent.getCheckCarType());
                // A null item list in the event keeps the current selections. A non-null list
                // replaces them completely.
                if (messgaeEvent.getItems() != null) {
                    selectedItems.clear();
                    selectedItems.addAll(messgaeEvent.getItems());
                }
                refreshList();
            }
        }
    }
}
