/*
 * Shows a car check's appearance step as a list whose first row holds all picture items and whose
 * later rows are menu items, both parsed from JSON assets in initViews. Edits come back from the
 * adapter's part listener or from the part-detail screen's callback, and saveSelectedItem stores
 * them in selectedItems. refreshAdapter then merges selectedItems by type into both menus and
 * redraws. The "state" argument picks the mode: "1" copies header data from the host
 * CheckCarAppearanceActivity and keeps the submit button. "2" hides the button and title and takes
 * its data from a sticky CheckCarDetailInfo event.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarAppearanceActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckCarAppearanceFragment extends BaseBindingFragment {


    @BindView(R.id.recycler_menu)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_submit)
    RoundTextView submitButton;

    @BindView(R.id.constraintLayout)
    ConstraintLayout titleLayout;

    private CheckCarDetailAdapter adapter;

    /**
     * Header data of the check (plate, numbers, principal, contract, type, state); filled from the
     * host in mode "1" or from the event in mode "2", otherwise it keeps what a new
     * CheckCarDetailInfo holds.
     */
    private CheckCarDetailInfo checkCarInfo = new CheckCarDetailInfo();

    /**
     * Mixed rows for the adapter: index 0 is the whole pictureMenuItems list, then one
     * CheckCarDetailItem per create-menu entry, so a click at position p maps to createMenuItems
     * index p - 1.
     */
    private List<Object> adapterData;

    /**
     * Mode read back from the arguments in onCreate; only "1" and "2" change behavior in this
     * class.
     */
    private String state;

    /**
     * The mode goes into the arguments so it survives the fragment being recreated; onCreate reads
     * it back under the same "state" key.
     */
    public static CheckCarAppearanceFragment newInstance(String state) {
        CheckCarAppearanceFragment fragment = new CheckCarAppearanceFragment();

        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A fragment made without newInstance has no arguments, and this line would then throw.
        state = getArguments().getString("state");
    }

    @Override
    protected void initViews(View view) {
        // refreshAdapter clears and refills this same list in place and then only notifies the
        // adapter, so the adapter must be built around this instance.
        adapterData = new ArrayList<>();

        // Mode "2" is view-only: no submit button and no title bar.
        if ("2".equals(state)) {
            submitButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

        // The cast is evaluated only in mode "1", so only that mode requires
        // CheckCarAppearanceActivity as the host.
        if ("1".equals(state) && ((CheckCarAppearanceActivity) getActivity()).checkDetail != null) {
            checkCarInfo.setLicensePlateNo(((CheckCarAppearanceActivity) getActivity()).checkDetail.getLicensePlateNo());
            checkCarInfo.setCheckCarNo(((CheckCarAppearanceActivity) getActivity()).checkDetail.getCheckCarNo());
            checkCarInfo.setPrincipal(((CheckCarAppearanceActivity) getActivity()).checkDetail.getPrincipal());
            checkCarInfo.setContractInfo(((CheckCarAppearanceActivity) getActivity()).checkDetail.getContractInfo());
            // The state is forced to "1", and refreshAdapter then stamps it on every picture item
            // as its pay-car state.
            checkCarInfo.setState("1");
            checkCarInfo.setItems(((CheckCarAppearanceActivity) getActivity()).checkDetail.getItems());
            checkCarInfo.setCheckCarType(((CheckCarAppearanceActivity) getActivity()).checkDetail.getCheckCarType());
        }

        // Edits reported by the adapter's part listener are stored the same way as results from
        // the part-detail screen.
        adapter = new CheckCarDetailAdapter(adapterData,getContext(), new CheckCarDetailAdapter.CheckCarPartSelectListener() {
            @Override
            public void onPartSelected(CheckCarDetailInfo.CheckCarDetailItem item) {
                saveSelectedItem(item);
            }
        });

        mRecyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);

        // Both menus are parsed anew whenever the view is built; edits survive a rebuild because
        // they live in the selectedItems field and onResume merges them back.
        createMenuItems = new Gson().fromJson(PhotoPickerHelper.readAssetText(getContext(), "menu_check_car_appearance_create.json"),
                new TypeToken<List<CheckCarDetailInfo.CheckCarDetailItem>>() {
                }.getType());

        pictureMenuItems = new Gson().fromJson(PhotoPickerHelper.readAssetText(getContext(), "menu_check_car_picture.json"),
                new TypeToken<List<CheckCarDetailInfo.CheckCarDetailItem>>() {
                }.getType());

        // Registering comes last because the subscription is sticky: a pending CheckCarDetailInfo
        // can be delivered during this call, and updateData needs the adapter and both menus
        // already set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_car_appearance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows each time the fragment returns to the front, so they match
        // selectedItems after another screen was shown.
        refreshAdapter();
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
        // A new object is sent instead of checkCarInfo, carrying selectedItems as its items rather
        // than any items copied from the host; its state is not set.
        CheckCarDetailInfo info = new CheckCarDetailInfo();

        info.setLicensePlateNo(checkCarInfo.getLicensePlateNo());
        info.setCheckCarNo(checkCarInfo.getCheckCarNo());
        info.setPrincipal(checkCarInfo.getPrincipal());
        info.setContractInfo(checkCarInfo.getContractInfo());
        info.setItems(selectedItems);
        info.setCheckCarType(checkCarInfo.getCheckCarType());

        CheckAccessoryActivity.start(getContext(), info);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // row 0 holds the pictures, the menu items follow it
                if (position == 0) {
                    return;
                }

                // Position p maps to createMenuItems[p - 1]; tapping row 3 opens the third menu
                // item.
                CheckCarDetailInfo.CheckCarDetailItem item = createMenuItems.get(position - 1);

                // Copies any saved edit of the same type onto the menu item so the detail screen
                // opens with it; if several entries share the type, the last one wins.
                for (CheckCarDetailInfo.CheckCarDetailItem selectItem : selectedItems) {
                    if (item.getType().equals(selectItem.getType())) {
                        item.setState(selectItem.getState());
                        item.setItemPic(selectItem.getItemPic());
                        item.setRemark(selectItem.getRemark());
                        item.setNamt(selectItem.getNamt());
                    }
                }

                // The detail screen receives the check's state as the item's pay-car state.
                item.setPayCarState(checkCarInfo.getState());

                CheckCarPartDetailActivity.start(getContext(), new CheckCarPartDetailActivity.ResultCallback() {
                    @Override
                    public void onResult(CheckCarDetailInfo.CheckCarDetailItem item) {
                        saveSelectedItem(item);
                    }
                }, item);
            }
        });
    }

    /**
     * Records an edit keyed by type. Every entry of the same type is replaced, otherwise the item
     * is appended unless it is untouched, and then the rows are redrawn.
     */
    private void saveSelectedItem(CheckCarDetailInfo.CheckCarDetailItem item) {
        // an untouched item (no remark, no picture, default state, zero amount) is not kept, but
        // it still replaces an edit saved earlier for its type, so setting an item back to its
        // defaults clears that edit
        boolean untouched = TextUtils.isEmpty(item.getRemark()) && TextUtils.isEmpty(item.getItemPic()) && "01".equals(item.getState()) && "0.00".equals(item.getNamt());


        boolean existed = false;

        for (int i = 0; i < selectedItems.size(); i++) {
            if (item.getType().equals(selectedItems.get(i).getType())) {
                selectedItems.set(i, item);

                existed = true;
            }
        }

        if (!existed && !untouched) {
            selectedItems.add(item);
        }

        refreshAdapter();
    }

    /**
     * Merges selectedItems into both menus by type, then lays out the rows. The menu entries are
     * changed in place, so merged values stay on them even after selectedItems is cleared.
     */
    private void refreshAdapter() {
        // Clearing first keeps rows from piling up across calls.
        adapterData.clear();

        for (int i = 0; i < pictureMenuItems.size(); i++) {
            CheckCarDetailInfo.CheckCarDetailItem carDetailItem = pictureMenuItems.get(i);

            if (selectedItems != null) {
                for (CheckCarDetailInfo.CheckCarDetailItem selectItem : selectedItems) {
                    if (carDetailItem.getType().equals(selectItem.getType())) {
                        // When several selected entries share a type, the last one in the list
                        // wins.
                        carDetailItem.setStatText(selectItem.getStatText());

                        carDetailItem.setRemark(selectItem.getRemark());
                        carDetailItem.setItemPic(selectItem.getItemPic());
                        carDetailItem.setState(selectItem.getState());
                        carDetailItem.setNamt(selectItem.getNamt());
                    }
                }
            }

            // Every picture item gets the check's state here; menu items get it only when they are
            // clicked.
            carDetailItem.setPayCarState(checkCarInfo.getState());

            pictureMenuItems.set(i,carDetailItem);
        }

        // the picture items go into the first row as one list
        adapterData.add(pictureMenuItems);


        for (CheckCarDetailInfo.CheckCarDetailItem createItem : createMenuItems) {
            if (selectedItems != null) {
                for (CheckCarDetailInfo.CheckCarDetailItem selectItem : selectedItems) {
                    if (createItem.getType().equals(selectItem.getType())) {

                        createItem.setStatText(selectItem.getStatText());

                        createItem.setRemark(selectItem.getRemark());
                        createItem.setState(selectItem.getState());
                        createItem.setItemPic(selectItem.getItemPic());
                        createItem.setNamt(selectItem.getNamt());
                    }
                }
            }

            adapterData.add(createItem);
        }

        // One full redraw, since row 0 and every menu row may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Edits keyed by type: saveSelectedItem adds or replaces entries, updateData replaces the
     * whole content, and nextStep sends it on as the check's items.
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> selectedItems = new ArrayList<>();

    /**
     * Parsed from assets in initViews and null before that, so refreshAdapter and the click
     * handler depend on initViews having run.
     */
    List<CheckCarDetailInfo.CheckCarDetailItem> createMenuItems;
    List<CheckCarDetailInfo.CheckCarDetailItem> pictureMenuItems;

    /**
     * Sticky, so a CheckCarDetailInfo posted before this fragment registered is still delivered on
     * register, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void updateData(CheckCarDetailInfo detailInfo) {
        // Only mode "2" reacts, and only to the check open in the host CheckCarDetailActivity,
        // matched by check number; because of short-circuiting, that host is required only in this
        // mode.
        if ("2".equals(state) && ((CheckCarDetailActivity) getActivity()).checkDetail.getCheckCarNo().equals(detailInfo.getCheckCarNo())) {
            checkCarInfo.setLicensePlateNo(detailInfo.getLicensePlateNo());
            checkCarInfo.setCheckCarNo(detailInfo.getCheckCarNo());
            checkCarInfo.setPrincipal(detailInfo.getPrincipal());
            checkCarInfo.setContractInfo(detailInfo.getContractInfo());
            checkCarInfo.setState(detailInfo.getState());
            checkCarInfo.setCheckCarType(detailInfo.getCheckCarType());

            // An event without items keeps the previous edits but still replaces the header
            // fields.
            if (detailInfo.getItems() != null) {
                selectedItems.clear();
                selectedItems.addAll(detailInfo.getItems());
            }

            refreshAdapter();
        }
    }
}
