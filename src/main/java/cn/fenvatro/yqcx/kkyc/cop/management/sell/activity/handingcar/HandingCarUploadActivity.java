/*
 * Hosts HandingCarUploadFragment in linear_content. It keeps the record passed through start in
 * the public detailInfo field, which initViews fills from the "detailItems" extra. The fragment
 * transaction is added to the back stack, and onBackPressed both pops it and finishes the
 * activity, so a single back press leaves the screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.content.Context;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarUploadFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class HandingCarUploadActivity extends BaseActivity {
    public HandingCarDetailInfo detailInfo=new HandingCarDetailInfo();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_upload;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_handing_car_message));
        detailInfo=(HandingCarDetailInfo) getIntent().getSerializableExtra("detailItems");
        // The fragment is created with the argument "1". Because the transaction is on the back
        // stack, a plain back press would first pop the fragment and leave the activity open with
        // an empty container.
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_content, HandingCarUploadFragment.newInstance("1")).addToBackStack(null).commit();
    }

    @Override
    protected void initListeners() {
    }
    @Override
    public void onBackPressed() {
        // super pops the fragment transaction when the back stack is not empty. The finish call
        // that follows then closes the activity in the same press.
        super.onBackPressed();
        finish();
    }

    /**
     * Puts the record into the intent under "detailItems", the key that initViews reads.
     */
    public static final void start(Context context, HandingCarDetailInfo detailInfo) {
        ActivityLauncher.start(context, HandingCarUploadActivity.class,
                ActivityLauncher.params().put("detailItems", detailInfo));
    }
}
