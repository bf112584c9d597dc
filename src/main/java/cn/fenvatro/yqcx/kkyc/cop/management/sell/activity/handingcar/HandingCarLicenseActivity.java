/*
 * Shows the license screen. It places a HandingCarLicenseFragment created with "1" into
 * R.id.linear_content under a back title bar. It keeps the HandingCarDetailInfo passed through
 * start() under "detailItems" in the public detailInfo field.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.content.Context;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarLicenseFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class HandingCarLicenseActivity extends BaseActivity {

    /**
     * The initial empty object does not survive initViews: it is replaced by the extra, which may
     * be null.
     */
    public HandingCarDetailInfo detailInfo=new HandingCarDetailInfo();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_license;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this,getString(R.string.ui_text_handing_car_license));
        detailInfo=(HandingCarDetailInfo)getIntent().getSerializableExtra("detailItems");
        // Because the transaction goes on the back stack, onBackPressed is overridden to finish in
        // one press.
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_content,HandingCarLicenseFragment.newInstance("1")).addToBackStack(null).commit();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly rather than first undoing the fragment transaction.
        finish();
    }

    public static final void start(Context context, HandingCarDetailInfo detailinfo) {
        ActivityLauncher.start(context, HandingCarLicenseActivity.class, ActivityLauncher.params()
                .put("detailItems",detailinfo));
    }

}
