/*
 * Shows one check-car order: each resume reads the CheckCarInfo passed by start, builds the tab
 * pager according to the order's state and requests the order's detail from the server. The parsed
 * CheckCarDetailInfo fills the three header text views, is kept in checkDetail and is posted as a
 * sticky EventBus event. For check types "01" and "02" a second request fetches the pay-car detail
 * and posts it sticky as well. The tab fragments receive only a string argument, not the loaded
 * data.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckAccessoryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckAppearanceParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarLicenseParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckUpholsteryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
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

/**
 * 验车订单详情
 */
public class CheckCarDetailActivity extends BaseActivity {

	/**
	 * Records the state seen on the last rebuild; because it starts at "0", an order whose state
	 * is "0" returns early on the first resume, so no tabs are built and no detail is loaded for
	 * it.
	 */
	String state = "0";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_car_detail;
	}

	@Override
	protected void initViews() {
		ButterKnife.bind(this);
	}

	@Override
	protected void initListeners() {

	}

	@BindView(R.id.text_contract_num)
	TextView contractInfo;
	@BindView(R.id.text_car_num)
	TextView carNum;
	@BindView(R.id.text_contract_info)
	TextView checkCarNo;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.slidingTabLayout)
	SlidingTabLayout slidingTabLayout;

	/**
	 * Taken from the "carInfo" extra on each resume; its check car number keys the detail request.
	 */
	public CheckCarInfo checkInfo;

	/**
	 * Null until the detail request succeeds, then replaced by each later successful load.
	 */
	public CheckCarDetailInfo checkDetail;

	@Override
	protected void onResume() {
		super.onResume();
		// Precondition: the "carInfo" extra must be a non-null CheckCarInfo, since getState is
		// called on it directly.
		checkInfo = (CheckCarInfo) getIntent().getSerializableExtra("carInfo");
		// nothing to rebuild while the state is unchanged since the last resume
		if (state.equals(checkInfo.getState())) {
			return;
		}
		// State "1" gets only the detail tab plus a title-bar action that opens the appearance
		// screen; every other state, including null, gets all five tabs, each part fragment
		// created with "2".
		if ("1".equals(checkInfo.getState())) {
			String[] tabs = {"详情"};
			ArrayList<Fragment> fragments = new ArrayList<>();
			fragments.add(new CheckCarDetailFragment());
			TabLayoutHelper.setupTabs(slidingTabLayout, viewPager, CheckCarDetailActivity.this, tabs, fragments);
			slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
			ActionBarHelper.setTitleBarWithText(this, getString(R.string.ui_text_check_car_bargain_order), getString(R.string.ui_text_check_car),
					new ActionBarHelper.ActionBarClickListener() {
						@Override
						public void onLeftClick(View view) {
							finish();
						}

						// Passes whatever checkDetail holds at tap time, which is null until the
						// detail request below has succeeded.
						@Override
						public void onRightClick(View view) {
							//外观
							CheckCarAppearanceActivity.start(CheckCarDetailActivity.this, checkDetail);
						}
					});
		} else {
			ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_check_car_bargain_order));

			// Titles and fragments are matched by position, so both lists must keep the same order
			// and length.
			String[] tabs = {"详情", "外观", "附件", "内饰", "证件"};
			ArrayList<Fragment> fragments = new ArrayList<>();
			fragments.add(new CheckCarDetailFragment());
			fragments.add(CheckAppearanceParentFragment.newInstance("2"));
			//附件
			fragments.add(CheckAccessoryParentFragment.newInstance("2"));
			fragments.add(CheckUpholsteryParentFragment.newInstance("2"));
			fragments.add(CheckCarLicenseParentFragment.newInstance("2"));
			TabLayoutHelper.setupTabs(slidingTabLayout, viewPager, CheckCarDetailActivity.this, tabs, fragments);
			slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
		}

		// The detail is reloaded on every rebuild, and state is recorded only afterwards, so the
		// next resume with the same state skips both the tab setup and the request.
		loadCheckCarDetail();
		state = ((CheckCarInfo) getIntent().getSerializableExtra("carInfo")).getState();
	}

	/**
	 * The HUD shown here is dismissed in this callback, or in the pay-car callback when that
	 * request follows.
	 */
	private void loadCheckCarDetail() {
		ProgressHudUtil.show(this);

		Map<String, String> params = new HashMap<>();
		// The order's check car number is the only request parameter.
		params.put("checkCarNo", checkInfo.getCheckCarNo());
		ApiClient.getInstance().post("cm/stock/vehicle/checkCar/detail", params, new ApiClient.ApiCallback() {
			@Override
			public void onResult(boolean success, String message, JSONObject data) {
				if (!success) {
					showToast(message);
					ProgressHudUtil.dismiss();
					return;
				}
				try {
					// The payload sits under the "data" member of the response object.
					JSONObject jsonObject = data.getJSONObject("data");
					if (jsonObject != null) {
						checkDetail = new Gson().fromJson(jsonObject.toString(), new
								TypeToken<CheckCarDetailInfo>() {
								}.getType());
						contractInfo.setText(checkDetail.getContractInfo());
						carNum.setText(checkDetail.getLicensePlateNo());
						checkCarNo.setText(checkDetail.getCheckCarNo());
						// The "item" member is read as a string and parsed on its own into the
						// item list, then attached to checkDetail with setItems.
						String itemsInfo = jsonObject.getString("item");
						List<CheckCarDetailInfo.CheckCarDetailItem> detailItems = new Gson().fromJson
								(itemsInfo, new TypeToken<List<CheckCarDetailInfo
										.CheckCarDetailItem>>() {
								}.getType());
						checkDetail.setItems(detailItems);
						// Sticky, so subscribers that register after this post still receive the
						// most recent CheckCarDetailInfo.
						EventBus.getDefault().postSticky(checkDetail);
						// Type "01" or "02" keeps the HUD up and chains loadPayCarDetail, which
						// dismisses it; any other type, for example "03", dismisses it here.
						if ("01".equals(checkDetail.getCheckCarType()) || "02".equals(checkDetail.getCheckCarType())) {
							loadPayCarDetail();
						} else {
							ProgressHudUtil.dismiss();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the pay-car detail for the loaded check order and posts it as a sticky event; it
	 * reads checkDetail, so it is only called after the detail has been parsed.
	 */
	private void loadPayCarDetail() {
		Map<String, String> params = new HashMap<>();
		// The contract info of the loaded detail is sent as the pay-car number.
		params.put("payCarNo", checkDetail.getContractInfo());
		ApiClient.getInstance().post("cm/stock/vehicle/payCar/detail", params, new ApiClient.ApiCallback() {
			@Override
			public void onResult(boolean success, String message, JSONObject data) {
				// Dismissed before the success check so the HUD opened by loadCheckCarDetail
				// closes on both outcomes.
				ProgressHudUtil.dismiss();
				if (!success) {
					showToast(message);
					return;
				}
				try {
					JSONObject jsonObject = data.getJSONObject("data");
					if (jsonObject != null) {
						HandingCarDetailInfo handingCarDetailInfo = new Gson().fromJson(jsonObject.toString(), new
								TypeToken<HandingCarDetailInfo>() {
								}.getType());
						String itemsInfo = jsonObject.getString("item");
						List<HandingCarDetailInfo.HandingCarDetailItem> detailItems = new Gson().fromJson
								(itemsInfo, new TypeToken<List<HandingCarDetailInfo
										.HandingCarDetailItem>>() {
								}.getType());
						handingCarDetailInfo.setItems(detailItems);
						// Posted sticky under its own type, so it replaces only the previous
						// HandingCarDetailInfo event and leaves the CheckCarDetailInfo event in
						// place.
						EventBus.getDefault().postSticky(handingCarDetailInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Puts the order under the "carInfo" key that onResume reads back.
	 */
	public static final void start(Context context, CheckCarInfo checkCarInfo) {
		ActivityLauncher.start(context, CheckCarDetailActivity.class, ActivityLauncher.params().put("carInfo", checkCarInfo));
	}
}
