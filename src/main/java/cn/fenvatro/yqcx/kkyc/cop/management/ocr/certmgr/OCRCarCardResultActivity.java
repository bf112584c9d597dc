/*
 * Shows recognised vehicle licence data in an editable form and submits it. A caller passes a
 * TXCarCardDataBean to start, which stores it under the "RESULT" extra. initViews reads the bean
 * back, loads the form layout from an asset JSON file, fills the form from the bean and wires
 * photo fields to the picker. Pressing submit runs the form validators, and only if none report
 * does it post the form values. A successful post returns RESULT_OK to the launching screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.DValidator;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXCarCardDataBean;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class OCRCarCardResultActivity extends BaseActivity {


    public static void start(Context ctx, TXCarCardDataBean data) {
        ActivityLauncher.RouteParams params = ActivityLauncher.params();
        // The key must match the one read in initViews, or initViews gets null back.
        params.put("RESULT", data);
        ActivityLauncher.start(ctx, OCRCarCardResultActivity.class, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ocrcar_card_result;
    }

    @BindView(R.id.dformView)
    DFormView mFormView;

    @Override
    protected void initViews() {
        // Binding must run first, since mFormView stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        TXCarCardDataBean data = (TXCarCardDataBean)getIntent().getSerializableExtra("RESULT");
        mFormView.setUiData(PhotoPickerHelper.readAssetText(currentActivity, "form_ocr_carcard_view.json"));
        mFormView.setValueReflex(data);
        mFormView.refreshAll();
        ((APhotoAdapter)mFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(currentActivity));

        ActionBarHelper.setTitleBarWithButtons(this, getString(R.string.ui_text_ocr_car_card_result), R.mipmap.ic_nav_btn_return_normal, null, 0, null, new ActionBarHelper.ActionBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_submit)
    void onClickSumbitButton() {
        Iterator<DValidator> it = mFormView.getValidator().iterator();
        // Only the first entry from the validator is shown, and the form is submitted only when
        // the iterator yields nothing.
        if (it.hasNext()) {
            showToast(it.next().getMessage());
        } else {
            submitForm();
        }
    }

    private void submitForm(){
        ProgressHudUtil.show(currentActivity);
        Map map = mFormView.getValueTextMap();
        // The returned Map is changed in place, so every submission from this screen carries this
        // extra field alongside the form values.
        map.put("source","2");
        ApiClient.getInstance().post("cm/licenseManage/add", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String msg, JSONObject body) {
                // The progress overlay shown before the post is dismissed on both outcomes. On
                // failure the screen stays open and shows the server message.
                ProgressHudUtil.dismiss();
                if(success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    OCRCarCardResultActivity.this.showToast(msg);
                }
            }
        });
    }

}
