/*
 * Search form screen that returns a result to its caller. initViews loads a dynamic form from a
 * bundled JSON asset. The submit button sends the form's current value-text map back as a
 * Serializable extra and then closes the screen. start passes the caller's result listener to
 * ActivityLauncher together with this class.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CheckCarSearchActivity extends BaseActivity {
    @BindView(R.id.dFormView)
    DFormView dFormView;

    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    /**
     * override this method to bind listener
     */
    @Override
    protected void initListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                Intent intent = new Intent();
                // The whole map is stored under the key serchCondition, so the caller must read
                // that exact key.
                bundle.putSerializable("serchCondition", dFormView.getValueTextMap());
                intent.putExtras(bundle);
                // RESULT_OK is set before finish so the caller gets it; leaving with back instead
                // gives the default cancelled result with no data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * override this method to get layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_checke_car_search;
    }

    /**
     * override this method to init yours view
     */
    @Override
    protected void initViews() {
        // Binding must come first, because every later step here uses dFormView.
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_check_car_search));
        // Adapters are registered on the form before its UI data is set from the asset.
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_sell_check_car_search.json"));
    }

    public static final void start(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CheckCarSearchActivity.class, listener);
    }
}
