/*
 * Shows one vehicle handover order: three header text views and a tabbed pager. On each resume it
 * reads the "carInfo" extra and rebuilds the tabs only when that order's state differs from the
 * one last built. State "1" gets a single detail tab plus a title-bar action that opens
 * HandingCarAppearanceActivity. Any other state gets five read tabs created with "2". After a
 * rebuild, loadDetail fetches the order by payCarNo, fills the header and posts the parsed
 * HandingCarDetailInfo as a sticky EventBus event for the tab fragments.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingAccessoryFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarAppearanceFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarLicenseFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingUpholsteryFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HandingCarDetailActivity extends BaseActivity {
    @BindView(R.id.text_pay_car_no)
    TextView payCarNo;
    @BindView(R.id.text_car_num)
    TextView carNum;
    @BindView(R.id.text_contract_num)
    TextView contractNum;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Re-read from the intent on every resume and dereferenced at once, so the "carInfo" extra
     * must be present.
     */
    public HandingCarInfo carInfo;
    /**
     * Stays null until loadDetail succeeds. The state "1" right action passes whatever is here at
     * click time, so a tap before the response arrives sends null.
     */
    public HandingCarDetailInfo detailInfo;
    /**
     * Assigned only in the state "1" branch.
     */
    HandingCarDetailFragment detailFragment;
    /**
     * The state the tabs were last built for. Starting at "0", a first resume with state "1"
     * compares "0" with "1" and builds. Later resumes with the same intent compare "1" with "1"
     * and skip both the rebuild and the reload. A carInfo whose state is "0" never builds tabs at
     * all.
     */
    String state = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        carInfo = (HandingCarInfo) getIntent().getSerializableExtra("carInfo");
        // The empty branch means returning from the appearance screen neither rebuilds the tabs
        // nor fetches the detail again.
        if(state.equals(carInfo.getState())){

        }else{
            if("1".equals(carInfo.getState())){
                String[]tabTitles={"详情"};
                ArrayList<Fragment> fragments = new ArrayList<>();
                detailFragment= new HandingCarDetailFragment();
                fragments.add(detailFragment);
                TabLayoutHelper.setupTabs(slidingTabLayout, viewPager,this,tabTitles,fragments);
                slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
                // Sets a title bar with a text right action instead of the plain back bar used for
                // other states.
                ActionBarHelper.setTitleBarWithText(this, getString(R.string.ui_text_handing_car_bargain_order),getString(R.string.ui_text_handing_car),
                        new ActionBarHelper.ActionBarClickListener() {
                            @Override
                            public void onLeftClick(View v) {
                                finish();
                            }

                            @Override
                            public void onRightClick(View v) {
                                // Hands the currently loaded detailInfo to the appearance screen,
                                // which reads it from the "detailItems" extra.
                                HandingCarAppearanceActivity.start(HandingCarDetailActivity.this,detailInfo);
                            }
                        });
            }else{
                ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_handing_car_bargain_order));
                // Titles pair by index with the five fragments added below: detail, appearance,
                // accessory, upholstery, license.
                String[]tabTitles={"详情","外观","附件","内饰","证件"};
                ArrayList<Fragment> fragments = new ArrayList<>();
                fragments.add(new HandingCarDetailFragment());
                // Each child fragment gets "2", unlike the "1" used by the standalone appearance,
                // accessory and license activities.
                fragments.add(HandingCarAppearanceFragment.newInstance("2"));
                fragments.add(HandingAccessoryFragment.newInstance("2"));
                fragments.add(HandingUpholsteryFragment.newInstance("2"));
                fragments.add( HandingCarLicenseFragment.newInstance("2"));
                TabLayoutHelper.setupTabs(slidingTabLayout, viewPager,this,tabTitles,fragments);
                slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
            }
            // Runs only on a rebuild, so the server is queried once per state change, not on every
            // resume.
            loadDetail();
            // Records the state just built so the check above skips the next resume; this is the
            // same value as carInfo.getState().
            state = ((HandingCarInfo) getIntent().getSerializableExtra("carInfo")).getState();
        }

    }
    //获取详情数据
    private void loadDetail(){
        // The progress indicator is dismissed first thing in the callback, whatever the outcome.
        ProgressHudUtil.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("payCarNo",carInfo.getPayCarNo());
        // The request sends a single parameter, payCarNo, taken from the intent's carInfo.
        ApiClient.getInstance().post("cm/stock/vehicle/payCar/detail", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                ProgressHudUtil.dismiss();
                if (success) {
                    try {
                        // A missing "data" throws JSONException, which is caught below: a data
                        // error is shown and the header and detailInfo stay unchanged.
                        JSONObject dataObj = data.getJSONObject("data");
                        if (null != dataObj) {
                            // Replaces detailInfo with a fresh object parsed from the whole data
                            // object. Items are set separately below.
                            detailInfo = new Gson().fromJson(dataObj.toString(),
                                    new TypeToken<HandingCarDetailInfo>() {
                                    }.getType());
                            payCarNo.setText(detailInfo.getPayCarNo());
                            carNum.setText(detailInfo.getLicensePlateNo());
                            contractNum.setText(detailInfo.getContractInfo());
                            // org.json coerces the "item" value to its JSON text, which Gson then
                            // parses as a list. A missing "item" throws after the header has
                            // already been updated, so the header changes while detailInfo lacks
                            // items and no event is posted.
                            String item = dataObj.getString("item");
                            List<HandingCarDetailInfo.HandingCarDetailItem> items = new Gson().fromJson(item,
                                    new TypeToken<List<HandingCarDetailInfo.HandingCarDetailItem>>() {
                                    }.getType());
                            detailInfo.setItems(items);
                            // Posted only after items are attached. Because the event is sticky,
                            // fragments that register later still receive the latest detailInfo.
                            EventBus.getDefault().postSticky(detailInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any JSON error, including a missing "data" or "item", ends in the same
                        // generic data-error toast.
                        showToast(getString(R.string.msg_data_wrong));
                    }
                } else {
                   // On failure the server's message is shown, and detailInfo is left as it was.
                   showToast(message);
                }
            }
        });
    }

    /**
     * Puts carInfo under "carInfo", the key onResume reads. HandingCarListActivity calls this when
     * it is itself started with a carInfo.
     */
    public static final void start(Context context, HandingCarInfo carInfo) {
        ActivityLauncher.start(context, HandingCarDetailActivity.class, ActivityLauncher.params()
                .put("carInfo",carInfo));
    }
}
