/*
 * Shows the interior checklist of a car handover as a list and collects the user's edits for each
 * item. The item template is parsed from a bundled JSON asset into items. Edits returned from
 * HandingCarPartDetailActivity are kept in selectedItems, keyed by type. refreshList() copies
 * those edits onto the template entries that back the adapter's displayList. The state argument
 * picks the mode: "1" starts from the host activity's record, and nextStep() passes its header
 * fields plus earlier and new items to HandingCarLicenseActivity, while "2" hides that button and
 * fills the list from sticky HandingCarDetailInfo events. onResume() and the event handler both
 * rely on the adapter and items that initViews() creates.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckUpholsteryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingUpholsteryActivity;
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

/**
 * 交车内饰项目列表
 *
 */
public class HandingUpholsteryFragment extends BaseBindingFragment {

    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    /**
     * Created in initViews() over displayList; a click position from it can index items because
     * refreshList() adds the items entries in the same order.
     */
    private HandingCarDetailAdapter adapter;

    /**
     * Mode string read from the "state" argument; only "1" and "2" change behaviour here, and any
     * other value shows the button and ignores events.
     */
    private String state;

    /**
     * The adapter is given this same list instance, so refreshList() clears and refills it rather
     * than replacing it.
     */
    private List<Object> displayList;

    /**
     * 当前车辆信息
     */
    private HandingCarDetailInfo carInfo = new HandingCarDetailInfo();

    /**
     * 从Json读取到的数据
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> items;

    /**
     * 在用户界面显示的 已经选择过的选项
     */
    List<HandingCarDetailInfo.HandingCarDetailItem> selectedItems= new ArrayList<>();

    /**
     * Stores the mode in the arguments bundle, which onCreate() reads back.
     */
    public static HandingUpholsteryFragment newInstance(String state) {

        HandingUpholsteryFragment fragment = new HandingUpholsteryFragment();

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
    protected void initViews(View view) {
        displayList = new ArrayList<>();

        // 如果是状态2 则不顯示下一步按鈕
        if ("2".equals(state)) {
            submitButton.setVisibility(View.GONE);
        }

        // 正在验车 需要保留合同信息车牌号等信息
        if ("1".equals(state) && ((HandingUpholsteryActivity)getActivity()).detailInfo != null) {
            carInfo.setLicensePlateNo(((HandingUpholsteryActivity)getActivity()).detailInfo.getLicensePlateNo());
            carInfo.setPayCarNo(((HandingUpholsteryActivity)getActivity()).detailInfo.getPayCarNo());
            carInfo.setPrincipal(((HandingUpholsteryActivity)getActivity()).detailInfo.getPrincipal());
            carInfo.setContractInfo(((HandingUpholsteryActivity)getActivity()).detailInfo.getContractInfo());
            // refreshList() copies this value into every row's payCarState.
            carInfo.setState("1");
            carInfo.setItems(((HandingUpholsteryActivity)getActivity()).detailInfo.getItems());
        }

        adapter = new HandingCarDetailAdapter(displayList,getContext());

        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.bindToRecyclerView(mRecyclerView);

        // A fresh template is parsed each time the view is built. selectedItems is a fragment
        // field that is not reset here, so the next refreshList() lays the saved edits onto the
        // new template again.
        String json = PhotoPickerHelper.readAssetText(getContext(), "menu_delivery_car_interior_create.json");

        // 解析Json
        Gson gson = new Gson();
        items = gson.fromJson(json, new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
        }.getType());

        // Registration comes after the adapter and items exist. A sticky event that was already
        // posted can be delivered during register(), and updateData() then calls refreshList(),
        // which needs both.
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

        // Rebuilds the rows each time the fragment resumes, for example after
        // HandingCarPartDetailActivity closes.
        refreshList();
    }

    /**
     * 点击下一步按钮
     */
    @OnClick(R.id.button_submit)
    void nextStep() {

        HandingCarDetailInfo info = new HandingCarDetailInfo();

        info.setLicensePlateNo(carInfo.getLicensePlateNo());
        info.setPayCarNo(carInfo.getPayCarNo());
        info.setPrincipal(carInfo.getPrincipal());
        info.setContractInfo(carInfo.getContractInfo());

        // Without earlier items, info receives the selectedItems list itself rather than a copy.
        // Otherwise earlier items come first and this screen's edits follow, with no merging by
        // type: earlier [A, B] and edits [B', C] give [A, B, B', C].
        if (carInfo.getItems() == null) {
            info.setItems(selectedItems);
        } else {
            List<HandingCarDetailInfo.HandingCarDetailItem> newSelectedItems = new ArrayList<>();
            for (HandingCarDetailInfo.HandingCarDetailItem item : carInfo.getItems()) {
                newSelectedItems.add(item);
            }
            newSelectedItems.addAll(selectedItems);
            info.setItems(newSelectedItems);
        }

        HandingCarLicenseActivity.start(getContext(),info);
    }

    /**
     * 初始化回调函数
     */
    @Override
    protected void initData() {
        // 显示对话框事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes items directly; this matches the clicked row because
                // displayList holds the items entries in the same order.
                HandingCarDetailInfo.HandingCarDetailItem item = items.get(position);

                // Copies any saved edit onto the template entry before the editor opens so that
                // the editor shows it; if several saved entries share the type, the last one wins.
                for (HandingCarDetailInfo.HandingCarDetailItem selectedItem : selectedItems) {
                    if (item.getType().equals(selectedItem.getType())) {
                        item.setState(selectedItem.getState());
                        item.setItemPic(selectedItem.getItemPic());
                        item.setRemark(selectedItem.getRemark());
                    }
                }

                // Gives the editor the car's mode from carInfo: "1" in mode 1, or the event's
                // state in mode 2.
                item.setPayCarState(carInfo.getState());

                HandingCarPartDetailActivity.start(getContext(),
                    new HandingCarPartDetailActivity.PartDetailCallback() {

                        /**
                         * 返回编辑后的选项
                         */
                        @Override
                        public void onResult(HandingCarDetailInfo.HandingCarDetailItem item)
                        {
                            updateItem(item);
                        }
                    },
                    item);
            }
        });
    }

    /**
     * 用户更改了选项
     */
    private void updateItem(HandingCarDetailInfo.HandingCarDetailItem item) {

        // 如果既没有备注又没有照片。并且状态为01，那么不做任何处理
        if (TextUtils.isEmpty(item.getRemark()) && TextUtils.isEmpty(item.getItemPic()) && "01".equals(item.getState())) {
            return;
        }

        boolean isExist = false;

        // Every entry with the same type is replaced, so the list keeps the latest edit for that
        // type; a type not yet present is appended below.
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
     * 更新列表数据
     */
    private void refreshList() {

        this.displayList.clear();

        // Template entries are changed in place, so overlaid values stay on them until initViews()
        // parses the asset again.
        for (HandingCarDetailInfo.HandingCarDetailItem item : items) {
            if (selectedItems != null) {
                for (HandingCarDetailInfo.HandingCarDetailItem selectedItem : selectedItems) {
                    // Only the status text, remark, picture and state are overlaid; the type and
                    // other fields keep their template values.
                    if (item.getType().equals(selectedItem.getType())) {
                        item.setStatText(selectedItem.getStatText());
                        item.setRemark(selectedItem.getRemark());
                        item.setItemPic(selectedItem.getItemPic());
                        item.setState(selectedItem.getState());
                    }
                }
            }

            item.setPayCarState(carInfo.getState());
            this.displayList.add(item);
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_upholstery;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(HandingCarDetailInfo detailInquiry) {

        // 只有状态2才处理事件
        if (!"2".equals(state)) {
            return;
        }

        // Each known host type compares its own record key with the event's payCarNo and drops
        // events for a different record; any other host accepts every event.
        if (getActivity() instanceof HandingCarDetailActivity) {
            if (!((HandingCarDetailActivity)getActivity()).detailInfo.getPayCarNo().equals(detailInquiry.getPayCarNo())) {
                return;
            }
        }
        if (getActivity() instanceof CheckCarDetailActivity) {
            if (!((CheckCarDetailActivity)getActivity()).checkDetail.getContractInfo().equals(detailInquiry.getPayCarNo())) {
                return;
            }
        }
        if (getActivity() instanceof  CheckUpholsteryActivity) {
            if (!((CheckUpholsteryActivity)getActivity()).detailInfo.getContractInfo().equals(detailInquiry.getPayCarNo())) {
                return;
            }
        }

        carInfo.setLicensePlateNo(detailInquiry.getLicensePlateNo());
        carInfo.setPayCarNo(detailInquiry.getPayCarNo());
        carInfo.setPrincipal(detailInquiry.getPrincipal());
        carInfo.setContractInfo(detailInquiry.getContractInfo());
        carInfo.setState(detailInquiry.getState());

        // A null item list keeps the current selections, while a non-null list replaces them, even
        // when it is empty.
        if (detailInquiry.getItems() != null) {
            selectedItems.clear();
            selectedItems.addAll(detailInquiry.getItems());
        }

        refreshList();
    }
}
