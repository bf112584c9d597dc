/*
 * Collects certificate search conditions in a form read from an asset and returns them to the
 * caller. Submitting puts the form's value map into the result under searchCondition with
 * RESULT_OK and closes the screen. The list screen then merges that map into its query. When the
 * licenseTypeId selector is dismissed, its options are reloaded through loadOptions with
 * LICENSETYPE.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CertificateSearchActivity extends BaseActivity {
    @BindView(R.id.dFormView)
    DFormView dFormView;

    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }

    /**
     * The listener is handed to ActivityLauncher with the launch. CertificateManagerActivity
     * passes one that reads the result set in submitSearch.
     */
    public static final void start(Context context, ActivityLauncher.ActivityResultListener activityResultListener) {
        ActivityLauncher.start(context, CertificateSearchActivity.class, activityResultListener);

    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_certificate_search));

        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_cert_list_filter.json"));

        btnSubmit.setText(getString(R.string.ui_text_search));

    }

    @Override
    protected void initListeners() {

        // The adapter is taken from the form, so this relies on initViews having registered the
        // adapters and loaded the form first.
        GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean sectionBean) {
                // Only the section named licenseTypeId reloads options; dismissals of other
                // sections are ignored.
                if ("licenseTypeId".equals(sectionBean.getName())) {
                    adapter.loadOptions(sectionBean, "LICENSETYPE");
                }
            }

        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
    }

    /**
     * The receiver casts this extra to HashMap, so the value map must arrive as that type.
     */
    private void submitSearch() {
        Intent intent = new Intent();
        intent.putExtra("searchCondition", dFormView.getValueTextMap());
        setResult(RESULT_OK, intent);
        finish();
    }
}
