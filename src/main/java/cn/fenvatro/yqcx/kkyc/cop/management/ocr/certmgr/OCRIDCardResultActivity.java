/*
 * Shows a recognised ID-card bean in a form screen. initViews takes the bean from the "RESULT"
 * extra and loads the form layout from the asset "form_ocr_idcard_view.json". It passes the bean
 * to the form with setValueReflex, refreshes the form, and wires a photo listener onto the photo
 * adapter. The return-to-scan button restarts the ID-card flow in OCRCardTransitActivity and
 * finishes this screen. start puts the bean under the same "RESULT" key that initViews reads.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.content.Context;
import android.view.View;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXIDCardDataBean;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class OCRIDCardResultActivity extends BaseActivity {

    private DFormView formView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ocrcard_result;
    }

    @Override
    protected void initViews() {
        // Reads the key written by start; any other key leaves the bean null.
        TXIDCardDataBean dataBean = (TXIDCardDataBean)getIntent().getSerializableExtra("RESULT");
        formView = findViewById(R.id.dformView);
        // The asset form definition is set first so the later value binding has fields to fill.
        formView.setUiData(PhotoPickerHelper.readAssetText(currentActivity, "form_ocr_idcard_view.json"));
        formView.setValueReflex(dataBean);
        // Refreshes after binding so the form displays the bean's values.
        formView.refreshAll();
        ((APhotoAdapter) formView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(currentActivity));
        // The left button closes the screen; the right button has no action.
        ActionBarHelper.setTitleBarWithButtons(this, getString(R.string.ui_text_ocr_id_card_result),
                R.mipmap.ic_nav_btn_return_normal, null, 0, null, new ActionBarHelper.ActionBarClickListener() {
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btn_return_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Begins a new ID-card scan and finishes this screen so the new result screen
                // takes its place.
                OCRCardTransitActivity.start(currentActivity, "TYPE_ID_CARD");
                finish();
            }
        });
    }

    /**
     * The bean is passed as an intent extra under "RESULT", which initViews casts back to
     * TXIDCardDataBean.
     */
    public static void start(Context context, TXIDCardDataBean bean) {
        ActivityLauncher.RouteParams params = ActivityLauncher.params();
        params.put("RESULT", bean);
        ActivityLauncher.start(context, OCRIDCardResultActivity.class, params);
    }
}
