/*
 * Collects search criteria from a form built from the form_illegal_search_edit.json asset. On
 * submit it posts them as a sticky IllegalInfo and then opens the results screen. The photo picker
 * adapters are registered on the form before its data is set.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 违章搜索
 */

public class IllegalSearchActivity extends BaseActivity {
    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit) RoundTextView btnSubmit;

    @Override
    protected int getLayoutId() {
        // Reuses activity_handing_car_search, which must hold the dFormView and btn_submit ids
        // bound here.
        return R.layout.activity_handing_car_search;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_illegal_search));
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(),
                "form_illegal_search_edit.json"));
    }

    @Override
    protected void initListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IllegalInfo illegalInfo = new IllegalInfo();
                // Each value is looked up by its form key, and a key absent from the map gives
                // null for that field.
                illegalInfo.setDriverName(dFormView.getValueTextMap()
                        .get("driverName"));
                illegalInfo.setDriverPhone(dFormView.getValueTextMap()
                        .get("driverPhone"));
                illegalInfo.setVehicleNo(dFormView.getValueTextMap()
                        .get("vehicleNo"));
                // 1 marks a record built from the search, while the detail screen marks its own
                // record 2.
                illegalInfo.setFrom(1);
                // Posted sticky before start, so the event stays available to subscribers that
                // register afterwards.
                EventBus.getDefault().postSticky(illegalInfo);
                IlleaglSearchResultActivity.start(IllegalSearchActivity.this);
            }
        });
    }

    public static final void start(Context context) {
        ActivityLauncher.start(context, IllegalSearchActivity.class);
    }
}
