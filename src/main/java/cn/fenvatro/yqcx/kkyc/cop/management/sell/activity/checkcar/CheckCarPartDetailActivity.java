/*
 * Edits a single check item in a DFormView form loaded from the asset
 * "form_check_car_item_create.json" and pre-filled from the item passed in the intent. The form is
 * editable only when the item's pay car state is "1"; otherwise it is read-only and the submit
 * button is hidden. Submitting copies the form values back into the same item and returns it as
 * the activity result, which start's listener hands to the caller's ResultCallback.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class CheckCarPartDetailActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_car_part_detail;
	}

	@BindView(R.id.dFormView)
	DFormView dFormView;

	@BindView(R.id.button_submit)
	TextView textDone;

	private int requestType;

	CheckCarDetailInfo.CheckCarDetailItem item;

	@Override
	protected void initViews() {
		ButterKnife.bind(this);

		// Defaults to 0 when the extra is absent and is sent back unchanged with the result.
		requestType = getIntent().getIntExtra("requestType", 0);

		// Precondition: the "detailItem" extra must be present, since the title is read from it
		// directly.
		item = (CheckCarDetailInfo.CheckCarDetailItem) getIntent().getSerializableExtra("detailItem");
		ActionBarHelper.showBackTitleBar(this, item.getTypeText());

		// The adapters must be registered before the form data is set, and initListeners fetches
		// the photo adapter registered here.
		PhotoPickerHelper.registerAdapters(dFormView);
		dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_check_car_item_create.json"));
		// A null state or "01" keeps the form's own default from the asset; any other state
		// becomes the state section's default value.
		if (item.getState() != null && !"01".equals(item.getState())) {
			SectionBean state = dFormView.getData().get("state");
			state.setDefaultValue(item.getState());
		}
		if (item.getRemark() != null) {
			dFormView.setValue("remark", item.getRemark());
		}
		if (item.getItemPic() != null) {
			dFormView.setValue("itemPic", item.getItemPic());
		}
		if (item.getNamt() != null) {
			dFormView.setValue("namt", item.getNamt());
		}

		// editable only while the pay car state is "1", otherwise read-only
		if ("1".equals(item.getPayCarState())) {
			dFormView.setMode(DFormView.MODE_MODIFY);
		} else {
			dFormView.setMode(DFormView.MODE_READ);
			textDone.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		// photo picker
		APhotoAdapter photoAdapter = dFormView.getAdapter(APhotoAdapter.class);
		photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(this));
	}

	@OnClick(R.id.button_submit)
	void done() {
		saveResult();
		finish();
	}

	private void saveResult() {
		// Each field is copied back from the form, so values the user cleared overwrite the item's
		// earlier ones.
		item.setRemark(dFormView.getValueText("remark"));
		item.setItemPic(dFormView.getValueText("itemPic"));
		item.setState(dFormView.getValueText("state"));
		// The state value is an option object, and its display text is stored next to the state
		// code.
		item.setStatText(((SectionBean.OptionsBean) dFormView.getValue("state")).getText());
		item.setNamt(dFormView.getValueText("namt"));

		Intent intent = new Intent();
		intent.putExtra("result", item);
		intent.putExtra("requestType", requestType);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The listener only acts on an OK result for ActivityLauncher.REQUEST_CODE; a null
	 * resultCallback means the returned item is dropped.
	 */
	public static void start(Context context, ResultCallback resultCallback, CheckCarDetailInfo.CheckCarDetailItem item) {
		ActivityLauncher.start(context, CheckCarPartDetailActivity.class, ActivityLauncher.params().put("detailItem", item), ActivityLauncher.REQUEST_CODE,
				new ActivityLauncher.ActivityResultListener() {
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						if (resultCode == Activity.RESULT_OK && requestCode == ActivityLauncher.REQUEST_CODE) {
							CheckCarDetailInfo.CheckCarDetailItem result = (CheckCarDetailInfo.CheckCarDetailItem) data.getSerializableExtra
									("result");
							if (resultCallback != null) {
								resultCallback.onResult(result);
							}
						}
					}
				});
	}

	/**
	 * Receives the edited item after the user submits the form.
	 */
	public interface ResultCallback {
		void onResult(CheckCarDetailInfo.CheckCarDetailItem result);
	}
}
