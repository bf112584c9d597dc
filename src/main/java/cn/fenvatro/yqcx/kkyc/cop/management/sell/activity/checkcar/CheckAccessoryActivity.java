/*
 * Shows the accessory part of a car check by placing a CheckAccessoryParentFragment, created with
 * the argument "1", into R.id.linear_content under a back title bar. The check detail reaches it
 * as the serializable extra "detailItems", which start puts into the launch parameters, and is
 * kept in the public checkDetail field; back press just finishes the activity.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckAccessoryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

/**
 * 车辆检测-附件
 */
public class CheckAccessoryActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_accessory;
	}

	/**
	 * Starts as an empty instance but is replaced in initViews by the intent extra, which is null
	 * when no "detailItems" extra was supplied.
	 */
	public CheckCarDetailInfo checkDetail = new CheckCarDetailInfo();

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_check_car_inside));
		// commit() only schedules the transaction, so the fragment is attached after initViews
		// returns, by which time checkDetail already holds the extra even though it is read after
		// this line.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.linear_content, CheckAccessoryParentFragment.newInstance("1"));
		fragmentTransaction.commit();
		checkDetail = (CheckCarDetailInfo) getIntent().getSerializableExtra("detailItems");
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public static final void start(Context context, CheckCarDetailInfo checkCarDetailInfo) {
		ActivityLauncher.start(context, CheckAccessoryActivity.class, ActivityLauncher.params().put("detailItems", checkCarDetailInfo));
	}
}
