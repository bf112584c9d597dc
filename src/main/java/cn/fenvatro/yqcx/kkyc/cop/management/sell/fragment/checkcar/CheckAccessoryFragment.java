/*
 * Shows the accessory checklist read from a bundled JSON asset, lets the user open each entry in a
 * part-detail screen, and passes the recorded changes on to the upholstery step. menuItems holds
 * the full checklist and selectedItems holds only the changed entries. refreshItems copies each
 * selected entry's values onto the menu entry of the same type, then redraws. The "state" argument
 * picks the mode: in "1" the header comes from the host CheckAccessoryActivity and submit is
 * shown. In "2" submit and the title are hidden, and the header and items arrive by a sticky
 * EventBus event checked against CheckCarDetailActivity.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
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

public class CheckAccessoryFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;
    @BindView(R.id.constraintLayout)
    ConstraintLayout titleLayout;
    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    /**
     * Header of the check, filled from the host activity in state "1" or from the event in state
     * "2", and copied field by field into the info that nextStep sends on.
     */
    private CheckCarDetailInfo checkCarInfo = new CheckCarDetailInfo();
    /**
     * Mode from the arguments; only "1" and "2" change behaviour in this class.
     */
    private String state;

    private CheckCarDetailAdapter adapter;
    /**
     * Backs the adapter and is refilled by refreshItems from menuItems in the same order, so an
     * adapter position is also an index into menuItems.
     */
    private List<Object> displayItems;

    /**
     * Entries of this list are changed in place when selected values are copied onto them, so they
     * carry the latest edits between refreshes.
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> menuItems;
    /**
     * Changed entries only, one per type as addOrUpdateItem keeps them; in state "2" replaced by
     * the event's items.
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> selectedItems = new ArrayList<>();


    /**
     * The key "state" here must match the key that onCreate(Bundle) reads back.
     */
    public static CheckAccessoryFragment newInstance(String state) {
        CheckAccessoryFragment fragment = new CheckAccessoryFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_accessory;
    }

    @Override
    protected void initViews(View rootView) {
        displayItems = new ArrayList<>();

        // In state "2" the screen is for viewing: it has no submit button and no title bar.
        if ("2".equals(state)) {
            submitButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
        // The cast assumes the host is CheckAccessoryActivity whenever state is "1"; its header
        // and existing items are taken over, with the state forced to "1".
        if ("1".equals(state) && ((CheckAccessoryActivity) getActivity()).checkDetail != null) {
            checkCarInfo.setLicensePlateNo(((CheckAccessoryActivity) getActivity()).checkDetail.getLicensePlateNo());
            checkCarInfo.setCheckCarNo(((CheckAccessoryActivity) getActivity()).checkDetail.getCheckCarNo());
            checkCarInfo.setPrincipal(((CheckAccessoryActivity) getActivity()).checkDetail.getPrincipal());
            checkCarInfo.setContractInfo(((CheckAccessoryActivity) getActivity()).checkDetail.getContractInfo());
            checkCarInfo.setState("1");
            checkCarInfo.setItems(((CheckAccessoryActivity) getActivity()).checkDetail.getItems());
            checkCarInfo.setCheckCarType(((CheckAccessoryActivity) getActivity()).checkDetail.getCheckCarType());
        }

        // The adapter holds displayItems itself, so refreshItems only has to refill that list and
        // notify.
        adapter = new CheckCarDetailAdapter(displayItems, getContext());
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        Gson gson = new Gson();
        // Parsed each time the view is built, giving fresh entry objects with no values copied
        // from earlier selections.
        menuItems= gson.fromJson(PhotoPickerHelper.readAssetText(getContext(), "menu_check_car_accessory_creat.json"),  new TypeToken<List<CheckCarDetailInfo.CheckCarDetailItem>>() {}.getType());

        // Registering delivers any sticky CheckCarDetailInfo already posted straight to
        // updateData, so the header and items can arrive before the first refresh.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.button_submit)
    void nextStep() {
        // A new info is built so the list sent on is separate from checkCarInfo's own item list.
        CheckCarDetailInfo checkSubmitInfo = new CheckCarDetailInfo();
        checkSubmitInfo.setLicensePlateNo(checkCarInfo.getLicensePlateNo());
        checkSubmitInfo.setCheckCarNo(checkCarInfo.getCheckCarNo());
        checkSubmitInfo.setPrincipal(checkCarInfo.getPrincipal());
        checkSubmitInfo.setContractInfo(checkCarInfo.getContractInfo());
        checkSubmitInfo.setCheckCarType(checkCarInfo.getCheckCarType());

        if(checkCarInfo.getItems() == null) {
            checkSubmitInfo.setItems(selectedItems);
        } else {
            // Existing items go first and selectedItems are appended: with existing [A, B] and
            // selected [C] the next step gets [A, B, C], and checkCarInfo's list is left as it
            // was.
            List<CheckCarDetailInfo.CheckCarDetailItem> items = new ArrayList<>();
            for (CheckCarDetailInfo.CheckCarDetailItem item: checkCarInfo.getItems()) {
                items.add(item);
            }
            items.addAll(selectedItems);
            checkSubmitInfo.setItems(items);
        }

        CheckUpholsteryActivity.start(getContext(), checkSubmitInfo);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries of type "01" open no detail screen.
                if("01".equals(menuItems.get(position).getType())) {
                    return;
                }

                CheckCarDetailInfo.CheckCarDetailItem item = menuItems.get(position);
                // Stored changes for this type are copied onto the menu entry first, so the detail
                // screen opens with the values already recorded.
                for (CheckCarDetailInfo.CheckCarDetailItem selectItem: selectedItems) {
                    if(item.getType().equals(selectItem.getType())) {
                        item.setState(selectItem.getState());
                        item.setItemPic(selectItem.getItemPic());
                        item.setRemark(selectItem.getRemark());
                        item.setNamt(selectItem.getNamt());
                    }
                }

                // In state "1" this is "1", set in initViews; in state "2" it is whatever state
                // the event carried.
                item.setPayCarState(checkCarInfo.getState());

                // The edited item comes back through the callback and goes to addOrUpdateItem,
                // which stores it and redraws.
                CheckCarPartDetailActivity.start(getContext(), new CheckCarPartDetailActivity.ResultCallback() {
                    @Override
                    public void onResult(CheckCarDetailInfo.CheckCarDetailItem detailItem) {
                        addOrUpdateItem(detailItem);
                    }
                }, item);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the fragment resumes, so edits made on another screen show on return;
        // it relies on adapter and menuItems from initViews.
        refreshItems();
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
     * Adds an item only if it differs from the untouched default: a remark, a picture, a state
     * other than "01", or an amount other than "0.00". Remark empty, no picture, state "01" and
     * namt "0.00" is not added, but it still replaces an entry stored earlier for its type, so a
     * part set back to normal is no longer recorded as damaged. Because namt is compared as text,
     * "0" counts as changed.
     */
    private void addOrUpdateItem(CheckCarDetailInfo.CheckCarDetailItem item) {
        // 检测到没有修改添加不保存

        boolean changed = !TextUtils.isEmpty(item.getRemark()) || !TextUtils.isEmpty(item.getItemPic()) || !"01".equals(item.getState()) || !"0.00".equals(item.getNamt());
        boolean isFind = false;
        for (int i = 0; i < selectedItems.size(); i++) {
            // A matching type is replaced in place. With no match a changed item is appended, so
            // each type is stored once.
            if (item.getType().equals(selectedItems.get(i).getType())) {
                selectedItems.set(i, item);
                isFind = true;
            }
        }
        if (!isFind && changed) {
            selectedItems.add(item);
        }

        // Redraws even when nothing was stored, so values replaced in place show at once.
        refreshItems();
    }

    private void refreshItems() {
        // Cleared first so each menu entry appears exactly once per refresh.
        displayItems.clear();

        for (CheckCarDetailInfo.CheckCarDetailItem item : menuItems) {
            if (selectedItems != null) {
                for (CheckCarDetailInfo.CheckCarDetailItem selectItem : selectedItems) {
                    // Matched by type; unlike the click handler this also copies statText, the
                    // text the list can show for the entry.
                    if (item.getType().equals(selectItem.getType())) {
                        item.setStatText(selectItem.getStatText());
                        item.setRemark(selectItem.getRemark());
                        item.setState(selectItem.getState());
                        item.setItemPic(selectItem.getItemPic());
                        item.setNamt(selectItem.getNamt());
                    }
                }
            }
            // Every entry gets the check's state, whether or not it was selected.
            item.setPayCarState(checkCarInfo.getState());

            displayItems.add(item);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sticky, so an event posted before this fragment registered still arrives; delivery is on the
     * main thread because the handler redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(CheckCarDetailInfo checkDetail) {
        // 接受处理数据, 以及列表的刷新
        if (!"2".equals(state) || !((CheckCarDetailActivity) getActivity()).checkDetail.getCheckCarNo().equals(checkDetail.getCheckCarNo())) {
            // Events are ignored outside state "2" or for another check number; the state test
            // comes first, so the cast to CheckCarDetailActivity is only reached in state "2".
            return;
        }

        checkCarInfo.setLicensePlateNo(checkDetail.getLicensePlateNo());
        checkCarInfo.setCheckCarNo(checkDetail.getCheckCarNo());
        checkCarInfo.setPrincipal(checkDetail.getPrincipal());
        checkCarInfo.setContractInfo(checkDetail.getContractInfo());
        checkCarInfo.setState(checkDetail.getState());
        checkCarInfo.setCheckCarType(checkDetail.getCheckCarType());

        // A null item list keeps the current selections, otherwise they are replaced as a whole.
        if (checkDetail.getItems() != null) {
            selectedItems.clear();
            selectedItems.addAll(checkDetail.getItems());
        }

        refreshItems();
    }

}
