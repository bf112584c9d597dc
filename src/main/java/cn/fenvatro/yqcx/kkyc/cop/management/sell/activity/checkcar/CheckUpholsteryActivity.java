/*
 * Shows the upholstery check screen. initViews reads the check record from the detailItems extra
 * into the public detailInfo field. It then adds a parent fragment, built with the argument "1",
 * into the linear_content container. Back press only finishes the activity.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckUpholsteryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class CheckUpholsteryActivity extends BaseActivity {

    public CheckCarDetailInfo detailInfo = new CheckCarDetailInfo();
    /**
     * override this method to bind listener
     */
    @Override
    protected void initListeners() {

    }

    /**
     * override this method to get layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_upholstery;
    }

    /**
     * override this method to init yours view
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_check_car_tool));
        // Reassigns the default instance; without the extra the field becomes null.
        detailInfo = (CheckCarDetailInfo) getIntent().getSerializableExtra("detailItems");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.linear_content, CheckUpholsteryParentFragment.newInstance("1"));
        // commit schedules the transaction, so the fragment is attached a little later when the
        // fragment manager runs it, not during this call.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish alone closes the screen.
        finish();
    }

    public static final void start(Context context, CheckCarDetailInfo detailInfo) {
        // Passes the record under detailItems, the key initViews reads.
        ActivityLauncher.start(context, CheckUpholsteryActivity.class, ActivityLauncher.params().put("detailItems", detailInfo));
    }
}
