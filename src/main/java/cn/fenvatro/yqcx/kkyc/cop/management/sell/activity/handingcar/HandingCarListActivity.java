/*
 * Lists handover orders in two tabs, not completed and completed, backed by HandingCarFragment
 * instances created with "1" and "2". The title-bar more button opens a one-item menu. Choosing
 * search launches HandingCarSearchActivity, and an OK result is copied into a HandingCarSearchInfo
 * that is posted on EventBus for the list fragments. When started or re-delivered with a "carInfo"
 * extra, onResume opens that order's HandingCarDetailActivity once and then clears the extra.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarSearchInfo;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HandingCarListActivity extends BaseActivity {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Order matches the fragments added in initViews: index 0 pairs with "1" and index 1 with "2".
     */
    private String[] tabTitles = {"交车未完成", "交车已完成"};
    /**
     * Read only when the menu is shown, so it just has to be assigned by initListeners before the
     * first tap.
     */
    private DialogHelper.MenuItemClickListener searchListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_list;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The tab arguments are "1" and "2", in the same order as tabTitles.
        fragments.add(HandingCarFragment.newInstance("1"));
        fragments.add(HandingCarFragment.newInstance("2"));
        TabLayoutHelper.setupTabs(tabLayout, viewPager, this, tabTitles,fragments);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_handing_car_bargain), R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                String search = getResources().getString(R.string.ui_text_search);
                DialogHelper dialog = DialogHelper.newInstance();
                List<SelectableItem> items = new ArrayList<>();
                // Id 1 is the value the search listener checks before opening the search screen.
                items.add(new SelectableItem(search, R.mipmap.ic_car_search, 1));
                dialog.showMenu(
                        currentActivity,
                        currentActivity.getResources().getString(R.string.ui_text_operation),
                        items,true,
                        searchListener
                );
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, onResume would keep reading the old intent and miss a carInfo
        // delivered to a reused instance.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null result, as after the extra is cleared below, leaves the list showing.
        HandingCarInfo carInfo = (HandingCarInfo) getIntent().getSerializableExtra("carInfo");
        if(carInfo!=null){
            // Opens the requested order on top of the list.
            HandingCarDetailActivity.start(this,carInfo);
            Bundle bundle = new Bundle();
            // Overwrites the extra with null so that returning from the detail screen does not
            // open it a second time.
            bundle.putSerializable("carInfo",null);
            getIntent().putExtras(bundle);
        }
    }

    @Override
    protected void initListeners() {
        searchListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int index, SelectableItem itemCallBackData) {

                // Only the menu item with id 1 is handled. Any other item leaves the dialog open.
                if (1 == itemCallBackData.getId()) {
                    dialog.dismiss();
                    HandingCarSearchActivity.start(HandingCarListActivity.this, new ActivityLauncher.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Cancelled or mismatched results are ignored, so the current list
                            // filter stays.
                            if (resultCode == RESULT_OK && ActivityLauncher.REQUEST_CODE == requestCode) {
                                // The map is read under the key "serchCondition", spelled as
                                // written here.
                                HashMap<String, String> searchCondition = (HashMap<String, String>) data.getExtras().getSerializable("serchCondition");
                                HandingCarSearchInfo searchInfo= new HandingCarSearchInfo();
                                // A key absent from the map gives a null field on searchInfo.
                                searchInfo.setContractInfo(searchCondition.get("contractInfo"));
                                searchInfo.setPayCarTimeEnd(searchCondition.get("payCarTimeEnd"));
                                searchInfo.setPayCarTimeStart(searchCondition.get("payCarTimeStart"));
                                searchInfo.setLicensePlateNo(searchCondition.get("licensePlateNo"));
                                searchInfo.setPayCarNo(searchCondition.get("payCarNo"));
                                searchInfo.setPrincipal(searchCondition.get("principal"));
                                // A plain post reaches only subscribers registered at this moment.
                                EventBus.getDefault().post(searchInfo);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * A non-null carInfo makes the list open that order's detail screen on its next resume. Null
     * shows only the list.
     */
    public static final void start(Context context, HandingCarInfo carInfo) {
        ActivityLauncher.start(context, HandingCarListActivity.class, ActivityLauncher.params()
                .put("carInfo",carInfo));
    }
}
