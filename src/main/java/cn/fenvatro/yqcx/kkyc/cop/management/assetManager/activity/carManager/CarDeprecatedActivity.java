/*
 * Collects a stop reason for one vehicle in a form built from an asset file and posts it to the
 * vehicle stop endpoint. A caller opens it through start with the vehicle, and initViews reads
 * that vehicle back from the "carInfo" extra. The submit button runs the form's checks first and
 * only then calls submitStop, which sends the reason with the vehicle id. On success the screen
 * returns RESULT_OK and closes.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.DValidator;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CarDeprecatedActivity extends BaseActivity {

    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    /**
     * Set from the "carInfo" extra in initViews and must be non-null by the time submitStop reads
     * its id.
     */
    private CarInfo carInfo;

    /**
     * Uses ActivityLauncher.REQUEST_CODE, the value the list screen's listener compares against.
     */
    public static final void start(Context context, CarInfo carInfo, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CarDeprecatedActivity.class,
                ActivityLauncher.params().put("carInfo", carInfo),
                ActivityLauncher.REQUEST_CODE, listener);
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with CarInLibActivity; both need only the dFormView and btn_submit
        // views from it.
        return R.layout.activity_car_see;
    }

    @Override
    protected void initViews() {
        // Binding must come first, since every later step in this method touches dFormView or
        // btnSubmit.
        ButterKnife.bind(this);

        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_deprecated));
        //获取车辆信息
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");

        // Registration happens before setUiData, so the adapters are already in place when the
        // form is built from the asset JSON.
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_assetManager_cardeprecated_create.json"));

        btnSubmit.setText(getString(R.string.msg_alert_sure));
    }

    @Override
    protected void initListeners() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //只提示第一条校验失败信息
                for (DValidator validator : dFormView.getValidator()) {
                    // Any element from getValidator stops the submit and the loop returns at once;
                    // only an empty result falls through to submitStop.
                    showToast(validator.getMessage());
                    return;
                }
                submitStop();
            }
        });

    }

    private void submitStop() {
        // The progress HUD stays up until the callback dismisses it, whether the request succeeded
        // or not.
        ProgressHudUtil.show(currentActivity);
        Map<String, String> param = new HashMap<>();
        // stopReason is both the form field name and the request key; vehicleId comes from the
        // vehicle passed to start.
        param.put("stopReason", dFormView.getValueText("stopReason"));
        param.put("vehicleId", carInfo.getId());
        ApiClient.getInstance().post("cm/stock/vehicle/vehicleStop", param, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String messageOfFailed, JSONObject data) {
                ProgressHudUtil.dismiss();
                showToast(messageOfFailed);
                if (!succeed) {
                    return;
                }
                // The caller checks RESULT_OK before refreshing its list.
                setResult(RESULT_OK);
                // Closing after setResult delivers RESULT_OK to the listener that was handed to
                // start.
                finish();
            }
        });
    }
}
