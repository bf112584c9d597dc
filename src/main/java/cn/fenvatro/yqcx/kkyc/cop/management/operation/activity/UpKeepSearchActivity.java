/*
 * Presents a form-driven search screen for vehicles awaiting maintenance and hands the chosen
 * criteria back to the caller as result extras. initViews binds the views, sets a back title bar
 * and loads the form definition from an asset JSON into the DFormView. initListeners then hooks
 * the grade-select adapter so that each cascading dropdown (factory, brand, model, style) fetches
 * its options from the server, keyed by the value of the level above it. On submit, a style must
 * be picked whenever any higher level is set; the vehicle number and style id are then packed into
 * the result Intent and the screen finishes.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DialogUtil;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索待保养车辆
 */
public class UpKeepSearchActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in initViews; every field value below is read from it by field name.
     */
    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_keep_search;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_up_keep_search));
        PhotoPickerHelper.registerAdapters(dFormView);
        // The field names queried later through getValueText, such as factoryId and
        // vehicleStyleId, are looked up in the form set here.
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_operation_up_keep_search.json"));
    }

    @Override
    protected void initListeners() {
        // Uses dFormView, so this depends on initViews having already bound the view and set the
        // form.
        final GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        // The dismiss callback receives the SectionBean of the select field, and its name decides
        // which option list to fetch.
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(final SectionBean bean) {
                // Factory is the top level, so it has no prerequisite and is fetched with an empty
                // parent id; the return skips the checks below.
                if ("factoryId".equals(bean.getName())) {
                    loadOptions("factory", "", bean, adapter);
                    return;
                }

                // Brand options need a chosen factory; without one a toast names the missing level
                // and DialogUtil.dismiss closes the dialog instead of loading.
                if ("brandId".equals(bean.getName())) {
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else {
                        loadOptions("brand", dFormView.getValueText("factoryId"), bean, adapter);
                    }
                }

                // Prerequisites are checked top-down so the toast names the first missing level;
                // the options are then fetched with brandId as the parent id.
                if ("modelId".equals(bean.getName())) {
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("brandId"))) {
                        showToast(getString(R.string.toast_brandId_empty));
                        DialogUtil.dismiss();
                    } else {
                        loadOptions("model", dFormView.getValueText("brandId"), bean, adapter);
                    }
                }

                // Style needs all three levels above it. For example, with a factory set but brand
                // empty, the brand toast is shown; once all three are set, the list is fetched
                // with modelId as the parent.
                if ("vehicleStyleId".equals(bean.getName())) {
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("brandId"))) {
                        showToast(getString(R.string.toast_brandId_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("modelId"))) {
                        showToast(getString(R.string.toast_modelId_empty));
                        DialogUtil.dismiss();
                    } else {
                        loadOptions("style", dFormView.getValueText("modelId"), bean, adapter);
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submit only for a partial chain without a style. With factory set and
                // style empty a toast is shown; with every field empty the search still returns,
                // carrying empty criteria.
                if (TextUtils.isEmpty(dFormView.getValueText("vehicleStyleId")) &&
                        (!TextUtils.isEmpty(dFormView.getValueText("factoryId")) ||
                                !TextUtils.isEmpty(dFormView.getValueText("brandId")) ||
                                !TextUtils.isEmpty(dFormView.getValueText("modelId")))) {
                    showToast(getString(R.string.ui_text_car_vehicleStyleId));
                    return;
                }
                returnSearchResult();
            }
        });
    }

    /**
     * Starts the screen through ActivityLauncher so that the result set in returnSearchResult
     * reaches the given listener.
     */
    public final static void start(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, UpKeepSearchActivity.class, listener);
    }

    /**
     * Issues a GET to cm/base/{type}/unStopList with the parent value as id; for example, type
     * "brand" hits cm/base/brand/unStopList with the factory value. On success the "data" array is
     * bound as the section's options. A JSON error only prints a trace and leaves the options
     * unbound, and a failure shows the result text as a toast.
     */
    private void loadOptions(String type, String id, final SectionBean bean, final GradeSelectAdapter adapter) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        ApiClient.getInstance().get("cm/base/" + type + "/unStopList", maps, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String result, JSONObject jsonObject) {
                if (success) {
                    try {
                        JSONArray array = jsonObject.getJSONArray("data");
                        adapter.bindOptions(bean, array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(result);
                }
            }
        });
    }

    /**
     * The extra keys vehicleNo and vehicleStyleId are the ones UpkeepListActivity reads back in
     * its result listener.
     */
    private void returnSearchResult() {
        Map<String, String> maps = new HashMap<>();
        maps.put("vehicleNo", dFormView.getValueText("vehicleNo"));
        maps.put("vehicleStyleId", dFormView.getValueText("vehicleStyleId"));

        Intent intent = new Intent();
        for (String key : maps.keySet()) {
            intent.putExtra(key, maps.get(key));
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
