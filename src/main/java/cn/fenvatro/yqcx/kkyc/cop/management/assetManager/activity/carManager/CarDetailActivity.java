/*
 * Shows one vehicle either as four read-only tabs or as a single edit form, chosen by the
 * "dFormMode" extra, which defaults to MODE_READ. In read mode the right title icon opens a menu
 * that launches this class in edit mode, CarInLibActivity, CarOutLibActivity or
 * CarDeprecatedActivity. All four share a listener that calls recreate() when the launched screen
 * returns RESULT_OK under ActivityLauncher.REQUEST_CODE, so initViews runs again and rebuilds the
 * tabs. In edit mode, which the list screen also uses to create a vehicle with no carInfo, the
 * tabs are hidden and CarDetailEditFragment is added instead.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarCertificateFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarDetailEditFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarDeviceFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarInsuranceFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CarDetailActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] tabTitles;
    /**
     * Null when the list screen opens this in edit mode to create a vehicle. It is read from the
     * intent after the title bar listener is made, but the menu handler reads it only on a tap,
     * when it is already set.
     */
    private CarInfo carInfo;

    /**
     * No dFormMode extra is put, so initViews falls back to MODE_READ and shows the tabs.
     */
    public static final void start(Context context, CarInfo carInfo) {
        ActivityLauncher.start(context, CarDetailActivity.class, ActivityLauncher.params().put("carInfo", carInfo));
    }

    /**
     * Used for edit mode, both from the list and from this screen's own menu; the listener
     * receives the result under ActivityLauncher.REQUEST_CODE.
     */
    public static final void startWithMode(Context context, CarInfo carInfo, int dFormMode, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CarDetailActivity.class,
                ActivityLauncher.params().put("carInfo", carInfo).put("dFormMode", dFormMode),
                ActivityLauncher.REQUEST_CODE, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        //2为详情模式，其余为编辑模式
        int formMode = getIntent().getIntExtra("dFormMode", DFormView.MODE_READ);
        // Detail mode offers the vehicle's actions behind the right icon; each reloads this screen
        // when it succeeds.
        ActionBarHelper.setTitleBar(currentActivity, getString(R.string.ui_text_car), DFormView.MODE_READ == formMode ? R.mipmap.ic_title_more : 0, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // The list is rebuilt on every tap of the icon. The third argument of each item is
                // the id that onItemClick dispatches on, not its position.
                List<SelectableItem> items = new ArrayList<>();
                items.add(new SelectableItem(getString(R.string.ui_text_edit), R.mipmap.ic_car_create, 1));
                items.add(new SelectableItem(getString(R.string.ui_text_in_lib), 0, 2));
                items.add(new SelectableItem(getString(R.string.ui_text_out_lib), 0, 3));
                items.add(new SelectableItem(getString(R.string.ui_text_deprecated), 0, 4));
                DialogHelper.newInstance().showMenu(currentActivity, getString(R.string.ui_text_operation), items, true, new DialogHelper.MenuItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int position, SelectableItem menuItem) {
                        dialog.cancel();
                        ActivityLauncher.ActivityResultListener reload = new ActivityLauncher.ActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // Both checks are needed: a child closed with back returns
                                // RESULT_CANCELED and must not trigger a reload.
                                if (resultCode == RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
                                    // recreate() rebuilds the activity from the same intent, so
                                    // initViews reads the original carInfo extra again.
                                    recreate();
                                }
                            }
                        };
                        // Ids 1 to 3 each pick a screen; the final else catches id 4 and any other
                        // id, opening CarDeprecatedActivity.
                        if (menuItem.getId() == 1) {
                            // Opens another instance of this class in MODE_MODIFY on top of this
                            // one; its RESULT_OK recreates this read-mode instance.
                            startWithMode(currentActivity, carInfo, DFormView.MODE_MODIFY, reload);
                        } else if (menuItem.getId() == 2) {
                            CarInLibActivity.start(currentActivity, carInfo, reload);
                        } else if (menuItem.getId() == 3) {
                            CarOutLibActivity.launch(currentActivity, carInfo, reload);
                        } else {
                            CarDeprecatedActivity.start(currentActivity, carInfo, reload);
                        }
                    }
                });
            }
        });
        //获取车辆信息
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        //车辆详情Tab标题
        tabTitles = new String[]{
                getString(R.string.asset_car_manager_basic_info),
                getString(R.string.asset_car_manager_safe_info),
                getString(R.string.asset_car_manager_certificate_info),
                getString(R.string.asset_car_manager_device_info)
        };

        // Fragments are added in the same order as tabTitles (basic, insurance, certificate,
        // device) and are passed together to TabLayoutHelper. The device tab dereferences carInfo,
        // so read mode needs a vehicle.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (DFormView.MODE_READ == formMode) {
            //车辆基本详情
            fragmentList.add(CarDetailFragment.newInstance());
            //车辆保险详情
            fragmentList.add(CarInsuranceFragment.newInstance());
            //车证详情
            fragmentList.add(CarCertificateFragment.newInstance());
            //车辆设备详情
            fragmentList.add(CarDeviceFragment.newInstance(carInfo.getVehicleNo()));
            //初始化Tab
            TabLayoutHelper.setupWithPager(tabLayout, viewPager, this, tabTitles, fragmentList);
            // Every page stays laid out, so the pages that recreate() restores after an action show.
            viewPager.setOffscreenPageLimit(fragmentList.size());
        } else {
            //隐藏TabLayout
            tabLayout.setVisibility(View.GONE);
            // Edit mode hides both the tab strip and the pager and puts the edit fragment into
            // ll_parent. carInfo is not touched on this path and may be null.
            viewPager.setVisibility(View.GONE);
            //车辆基本信息编辑
            getSupportFragmentManager().beginTransaction().add(R.id.ll_parent, CarDetailEditFragment.newInstance()).commit();
        }
    }

    /**
     * Nothing to wire here; the title bar and menu listeners are attached inside initViews.
     */
    @Override
    protected void initListeners() {
    }

}
