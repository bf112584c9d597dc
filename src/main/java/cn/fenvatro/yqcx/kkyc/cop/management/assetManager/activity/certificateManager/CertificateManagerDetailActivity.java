/*
 * Shows one certificate in a read-only form. The form layout is read from an asset, and the
 * certificate passed in by start is filled into it through setValueReflex. In initListeners, photo
 * fields get a listener built by PhotoPickerHelper.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.CertificateBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

public class CertificateManagerDetailActivity extends BaseActivity {
    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    protected void initViews() {
        // No right icon is passed, and a right click does nothing.
        ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_certificate_detail), 0, new ActionBarHelper.ActionBarClickListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Binding happens here, before dFormView is used anywhere below.
        ButterKnife.bind(this);

        // initListeners later asks the form for APhotoAdapter, one of the adapters registered
        // here.
        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(this, "form_cert_cert_result_view.json"));
        dFormView.setMode(DFormView.MODE_READ);

        CertificateBean certificateBean = (CertificateBean)getIntent().getSerializableExtra("certificateBean");

        // Without a certificate extra, the form stays empty in read mode.
        if(certificateBean != null){
            dFormView.setValueReflex(certificateBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dform;
    }

    @Override
    protected void initListeners() {
        ((APhotoAdapter) dFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(this));
    }

    /**
     * The extra key must match the one initViews reads back with getSerializableExtra.
     */
    public static final void start(Context context, CertificateBean certificateBean) {
        ActivityLauncher.start(context, CertificateManagerDetailActivity.class, ActivityLauncher.params().put("certificateBean", certificateBean));
    }
}
