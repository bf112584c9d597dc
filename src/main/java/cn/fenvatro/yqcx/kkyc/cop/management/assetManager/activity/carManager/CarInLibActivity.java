/*
 * Collects in-stock details for one vehicle in a form loaded from an asset file and posts them
 * with the vehicle id to the in-stock endpoint. Two select fields fill their choices when their
 * GradeSelectAdapter section is dismissed. parkingId fetches the parking list from the server
 * unless the adapter has cached options, and parkingReasonId loads the "INSTOCKTYPE" options. The
 * submit button is blocked by the first failed form check, and a successful post returns RESULT_OK
 * to the caller of start and closes the screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.DValidator;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInLibActivity extends BaseActivity {

    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    /**
     * Set from the intent in initViews; submitInStock reads its id, so it must be non-null before
     * a submit.
     */
    private CarInfo carInfo;

    /**
     * Results come back under ActivityLauncher.REQUEST_CODE, which the detail screen's reload
     * listener checks.
     */
    public static final void start(Context context, CarInfo carInfo, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CarInLibActivity.class,
                ActivityLauncher.params().put("carInfo", carInfo),
                ActivityLauncher.REQUEST_CODE, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_see;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_in_lib));
        //获取车辆信息
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");

        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_assetManager_carInLib_edit.json"));

        btnSubmit.setText(getString(R.string.msg_alert_sure));

    }

    @Override
    protected void initListeners() {

        // dFormView is bound only once initViews has run, so this lookup relies on initViews
        // coming first. The adapter is final so both callbacks below can use it.
        final GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean sectionBean) {
                // Section names are matched exactly and any other name is ignored. For example,
                // dismissing parkingId calls loadParkingList, while parkingReasonId goes to
                // adapter.loadOptions with the key INSTOCKTYPE.
                if ("parkingId".equals(sectionBean.getName())) {
                    loadParkingList(sectionBean,adapter);
                } else if ("parkingReasonId".equals(sectionBean.getName())){
                    adapter.loadOptions(sectionBean, "INSTOCKTYPE");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //只提示第一条校验失败信息
                for (DValidator validator : dFormView.getValidator()) {
                    // The first element from getValidator stops submission and shows its message;
                    // only an empty result reaches submitInStock.
                    showToast(validator.getMessage());
                    return;
                }
                submitInStock();
            }
        });

    }

    private void submitInStock() {
        ProgressHudUtil.show(currentActivity);
        Map<String, String> param = new HashMap<>();
        // Each request key equals the form field name it is read from, including the spelling of
        // opertateTime. Renaming a form field means changing the key here as well.
        param.put("opertateTime", dFormView.getValueText("opertateTime"));
        param.put("personName", dFormView.getValueText("personName"));
        param.put("parkingId", dFormView.getValueText("parkingId"));
        param.put("parkingReasonId", dFormView.getValueText("parkingReasonId"));
        param.put("remarks", dFormView.getValueText("remarks"));
        param.put("vehicleId", carInfo.getId());
        ApiClient.getInstance().post("cm/stock/vehicle/inStock", param, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String messageOfFailed, JSONObject data) {
                // The HUD is dismissed before succeed is checked, so a failed request does not
                // leave it showing.
                ProgressHudUtil.dismiss();
                showToast(messageOfFailed);
                if (!succeed) {
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void loadParkingList(final SectionBean sectionBean, final GradeSelectAdapter adapter) {
        // A true return means the adapter already showed options it holds for this section, so no
        // request is sent.
        if (adapter.showCachedOptions(sectionBean)) { return; }

        // The parking list is requested with an empty body, so no filters are applied.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().post("cm/parking/list", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String messageOfFailed, JSONObject data) {
                if (!succeed) {
                    showToast(messageOfFailed);
                    // On failure the message is shown and the pending options are hidden.
                    adapter.hideOptions();
                    return;
                }
                try {
                    // The records array under data.data is bound to this section. A missing key
                    // throws JSONException, which is only logged and leaves the options unbound.
                    JSONObject result = data.getJSONObject("data");
                    JSONArray dataArray = result.getJSONArray("records");
                    adapter.bindOptions(sectionBean, dataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
