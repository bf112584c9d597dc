/*
 * Shows one illegal record. The header texts come from the IllegalInfo passed in the intent, and
 * three tabs (details, driver, vehicle) hold one fragment each. loadDetail then requests the full
 * record by its id. The reply's info, car and driver objects are parsed with Gson, and each is
 * posted as a sticky EventBus event; the car model text is set here directly. initViews needs the
 * record under the "illegalInfo" extra, which start supplies.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailCarFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailDriverFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalDriverInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IllegalDetailActivity
 * 违章 - 违章详情
 */

public class IllegalDetailActivity extends BaseActivity {
    @BindView(R.id.text_driver_name) TextView textDriverName;
    @BindView(R.id.text_driver_phone) TextView textDriverPhone;
    @BindView(R.id.text_vehicle_no) TextView textVehicleNo;
    @BindView(R.id.slidingTabLayout) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.text_car_model_desc) TextView textCarModelDesc;
    /**
     * Titles in the same order as the fragments added in initViews, so title i labels fragment i.
     */
    private String[] tabTitles;
    /**
     * The record from the intent, whose id builds the request path. The reply never reassigns it,
     * because the reply is parsed into a separate local object.
     */
    IllegalInfo illegalInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegal_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_illegal));
        // Read before any header text is set, since every header line below depends on it.
        illegalInfo = (IllegalInfo) getIntent().getSerializableExtra("illegalInfo");
        // The "|" separates the name from the phone shown next to it. With both present the name
        // view shows "NAME|". If either one is empty, the name is shown bare, so no separator
        // dangles.
        if (!TextUtils.isEmpty(illegalInfo.getDriverName()) && !TextUtils.isEmpty(illegalInfo.getDriverPhone())) {
            textDriverName.setText(illegalInfo.getDriverName() + "|");
        } else {
            textDriverName.setText(illegalInfo.getDriverName());
        }

        textDriverPhone.setText(illegalInfo.getDriverPhone());
        textVehicleNo.setText(illegalInfo.getVehicleNo());
        tabTitles = new String[]{"详情", "司机", "车辆"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new IllegalDetailFragment());
        fragments.add(new IllegalDetailDriverFragment());
        fragments.add(new IllegalDetailCarFragment());
        TabLayoutHelper.setupTabs(slidingTabLayout, viewPager, this, tabTitles, fragments);
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        loadDetail();
    }

    @Override
    protected void initListeners() {

    }

    private void loadDetail() {
        HashMap map = new HashMap<>();
        // A GET with an empty parameter map and the id appended to the path: id 42 requests
        // "cm/ops/peccancy/detail/42".
        ApiClient.getInstance().get("cm/ops/peccancy/detail/" + illegalInfo.getId(), map,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onResult(boolean success, String msg, JSONObject resultObj) {
                        // Dismissed before the success check, so the progress HUD is closed on
                        // failure as well as on success.
                        ProgressHudUtil.dismiss();
                        if (!success) {
                            // On failure only the server message is shown, and no new sticky
                            // events are sent.
                            showToast(msg);
                            return;
                        }
                        try {
                            // org.json getJSONObject throws JSONException for a missing key, so
                            // processing stops at the first absent part. For example, if "car" is
                            // missing, info is posted but the car text, car event and driver event
                            // are not.
                            JSONObject json = resultObj.getJSONObject("data");
                            if (json != null) {

                                JSONObject info = json.getJSONObject("info");
                                // This local shadows the field, so the field keeps the copy from
                                // the intent.
                                IllegalInfo illegalInfo = new Gson().fromJson(info.toString(),
                                        IllegalInfo.class);
                                // Marked 2 for a record from the detail request, while the search
                                // screen marks its record 1. Both use the IllegalInfo event type,
                                // so this sticky post replaces the earlier one.
                                illegalInfo.setFrom(2);
                                EventBus.getDefault().postSticky(illegalInfo);

                                JSONObject car = json.getJSONObject("car");
                                IllegalCarInfo carInfo = new Gson().fromJson(car.toString(),
                                        IllegalCarInfo.class);
                                // The car model line is filled only from the reply, so it stays as
                                // laid out until the request succeeds.
                                textCarModelDesc.setText(carInfo.getBrandTypeStyleName());

                                EventBus.getDefault().postSticky(carInfo);

                                JSONObject driver = json.getJSONObject("driver");
                                IllegalDriverInfo driverInfo = new Gson().fromJson(driver.toString(),
                                        IllegalDriverInfo.class);


                                // Sticky, so a subscriber that registers after the reply still
                                // receives the last driver value.
                                EventBus.getDefault().postSticky(driverInfo);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 违章详情
     *
     * @param context
     * @param illegalInfo
     */
    public static final void start(Context context, IllegalInfo illegalInfo) {
        // The key must match the "illegalInfo" extra read in initViews.
        ActivityLauncher.start(context, IllegalDetailActivity.class, ActivityLauncher.params().put("illegalInfo",
                illegalInfo));
    }
}
