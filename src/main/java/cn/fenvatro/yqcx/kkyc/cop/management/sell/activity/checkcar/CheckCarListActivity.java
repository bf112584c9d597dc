/*
 * Lists check-car orders in two tabs, each a CheckCarFragment created with "1" or "2". The title
 * bar's right button opens a menu with a single search entry, and a confirmed search result is
 * turned into a CheckCarSearchInfo and posted on EventBus for whatever subscribers are registered.
 * When launched through start with a CheckCarInfo, the next resume forwards straight to that
 * order's detail screen and then clears the extra.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.app.Activity;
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarSearchInfo;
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

/**
 * 验车列表
 */
public class CheckCarListActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_car_list;
	}

	/**
	 * Titles match the fragments in initViews by position.
	 */
	private String[] tabTitles = {"验车未完成", "验车已完成"};
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.slidingTabLayout)
	SlidingTabLayout tabLayout;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the following onResume see a "carInfo" extra delivered
		// to an already running instance.
		setIntent(intent);
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(CheckCarFragment.newInstance("1"));
		fragments.add(CheckCarFragment.newInstance("2"));
		TabLayoutHelper.setupTabs(tabLayout, viewPager, this, tabTitles, fragments);
		tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
		// The click listener reads searchListener when tapped rather than when the title bar is
		// built, so the field only needs to be assigned by initListeners before the first tap.
		ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_check_car_bargain), R.mipmap.ic_title_more, new ActionBarHelper
				.ActionBarClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
				//search
				String choose = getResources().getString(R.string.ui_text_search);
				DialogHelper dialogHelper = DialogHelper.newInstance();
				List<SelectableItem> menuItems = new ArrayList<>();
				// The id 1 given here is the value the search listener checks to open the search
				// screen.
				menuItems.add(new SelectableItem(choose, R.mipmap.ic_car_search, 1));
				dialogHelper.showMenu(currentActivity, currentActivity.getResources().getString(R.string.ui_text_operation), menuItems, true,
						searchListener);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckCarInfo checkCarInfo = (CheckCarInfo) getIntent().getSerializableExtra("carInfo");
		if (checkCarInfo == null) {
			return;
		}
		// Opens the detail screen once for the passed order.
		CheckCarDetailActivity.start(this, checkCarInfo);
		Bundle bundle = new Bundle();
		// Overwrites "carInfo" with null so later resumes, such as returning from the detail
		// screen, hit the early return instead of reopening the detail.
		bundle.putSerializable("carInfo", null);
		getIntent().putExtras(bundle);
	}

	private DialogHelper.MenuItemClickListener searchListener;

	@Override
	protected void initListeners() {
		// Handles the search menu; items whose id is not 1 are ignored and leave the dialog open.
		searchListener = new DialogHelper.MenuItemClickListener() {
			@Override
			public void onItemClick(Dialog dialog, int pos, SelectableItem selectableItem) {
				if (selectableItem.getId() == 1) {
					dialog.dismiss();

					CheckCarSearchActivity.start(CheckCarListActivity.this, new ActivityLauncher.ActivityResultListener() {
						@Override
						public void onActivityResult(int requestCode, int resultCode, Intent data) {
							// Only a confirmed result for the launcher's request code is used; a
							// cancelled search posts nothing.
							if (resultCode == Activity.RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
								Bundle bundle = data.getExtras();
								// Keys missing from the returned map become null fields on the
								// search info.
								HashMap<String, String> conditions = (HashMap<String, String>) bundle.getSerializable("serchCondition");
								CheckCarSearchInfo searchInfo = new CheckCarSearchInfo();
								searchInfo.setCheckCarNo(conditions.get("checkCarNo"));
								searchInfo.setTenant(conditions.get("tenant"));
								searchInfo.setContractInfo(conditions.get("contractInfo"));
								searchInfo.setLicensePlateNo(conditions.get("licensePlateNo"));
								searchInfo.setCheckCarTimeStart(conditions.get("checkCarTimeStart"));
								searchInfo.setCheckCarTimeEnd(conditions.get("checkCarTimeEnd"));
								searchInfo.setCheckCarType(conditions.get("checkCarType"));

								// A plain post, not sticky, so only subscribers registered at this
								// moment receive the search conditions.
								EventBus.getDefault().post(searchInfo);
							}
						}
					});
				}
			}
		};
	}

	/**
	 * With a null order the list opens normally, since onResume returns early.
	 */
	public static final void start(Context context, CheckCarInfo checkCarInfo) {
		ActivityLauncher.start(context, CheckCarListActivity.class, ActivityLauncher.params().put("carInfo", checkCarInfo));
	}
}
