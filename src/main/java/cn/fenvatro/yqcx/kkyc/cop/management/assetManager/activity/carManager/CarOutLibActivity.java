/*
 * Shows a form for taking one vehicle out of stock and posts the entered values to the server. The
 * caller passes a CarInfo through launch, and initViews reads it back from the "carInfo" extra.
 * submitOutStock dereferences that object, so it must be present in the intent. The form layout is
 * loaded from a bundled JSON asset, and the business-type picker fetches its options when it is
 * dismissed. On a successful post the caller gets RESULT_OK and the screen closes. On failure it
 * stays open and shows the server message.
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
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarOutLibActivity extends BaseActivity {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    private CarInfo carInfo;

    /**
     * Starts this screen for a result, passing the vehicle under "carInfo", the same key initViews
     * reads. The listener receives RESULT_OK only after a successful stock-out post.
     */
    public static final void launch(Context context, CarInfo carInfo, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CarOutLibActivity.class,
                ActivityLauncher.params().put("carInfo", carInfo), ActivityLauncher.REQUEST_CODE, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_see;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // ActionBar
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_out_lib));
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        // Registers the form's field adapters before the layout JSON is set. initListeners later
        // fetches the GradeSelectAdapter from this same form.
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_assetManager_carOutLib_edit.json"));

        btnSubmit.setText(getString(R.string.msg_alert_sure));
    }

    @Override
    protected void initListeners() {
        final GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean data) {
                // Only the businessType field loads options here, from the BUSINESSTYPE code list.
                // Other fields of this adapter get nothing on dismiss.
                if ("businessType".equals(data.getName())) {
                    adapter.loadOptions(data, "BUSINESSTYPE");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the first failed validation is shown
                List<DValidator> validators = dFormView.getValidator();
                // The list returned by getValidator is treated as the failed checks. An empty list
                // falls through to submitOutStock, while a non-empty one shows its first message
                // and stops.
                for (DValidator validator : validators) {
                    showToast(validator.getMessage());
                    return;
                }
                submitOutStock();
            }
        });
    }

    private void submitOutStock() {
        Map<String, String> options = new HashMap<>(); {
            options.put("businessType", dFormView.getValueText("businessType")); //服务类型
            options.put("opertateTime", dFormView.getValueText("opertateTime"));//操作时间
            options.put("personName", dFormView.getValueText("personName"));//操作人
            options.put("remarks", dFormView.getValueText("remarks"));//备注
            // vehicleId comes from the launch intent. Every other value is the display text of the
            // form field with the same key.
            options.put("vehicleId", carInfo.getId());//车辆ID
        }
        ApiClient.getInstance().post("cm/stock/vehicle/outStock", options, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String msgInfo, JSONObject obj) {
                // The server message is shown whether or not the post succeeded.
                showToast(msgInfo);
                if (!isSuccess) {
                    return;
                }
                // 回传结果
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
