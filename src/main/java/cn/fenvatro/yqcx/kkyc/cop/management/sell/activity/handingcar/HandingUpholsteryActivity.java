/*
 * Hosts HandingUpholsteryFragment in linear_content and keeps the record passed through start in
 * the public detailInfo field, read from "detailItems" in initViews. Back goes straight to finish
 * without calling super. The fragment transaction on the back stack is therefore never popped
 * first, and the activity closes in one press with the fragment still shown.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.content.Context;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingUpholsteryFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class HandingUpholsteryActivity extends BaseActivity {
    public HandingCarDetailInfo detailInfo=new HandingCarDetailInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_upholstery;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_handing_car_tool));
        detailInfo=(HandingCarDetailInfo) getIntent().getSerializableExtra("detailItems");
        // The fragment is created with the argument "1" and added to the back stack. onBackPressed
        // below bypasses that stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_content, HandingUpholsteryFragment.newInstance("1")).addToBackStack(null).commit();
    }
    @Override
    protected void initListeners() {
    }
    @Override
    public void onBackPressed() {
        // Skipping super means the fragment back stack is ignored, so one back press always ends
        // the activity.
        finish();
    }

    /**
     * Puts the record into the intent under "detailItems", the key that initViews reads.
     */
    public static final void start(Context context, HandingCarDetailInfo detailInfo) {
        ActivityLauncher.start(context, HandingUpholsteryActivity.class,
                ActivityLauncher.params().put("detailItems", detailInfo));
    }
}
