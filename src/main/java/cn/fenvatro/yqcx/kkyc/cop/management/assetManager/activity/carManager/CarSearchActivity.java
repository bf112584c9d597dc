/*
 * Collects vehicle search criteria in a form and returns them to the caller instead of querying
 * itself: submitQuery puts the form's value-text map in the result under "queryOption". Picker
 * options are loaded when a picker is dismissed, either from a code list through the adapter or
 * from server endpoints. The factory, brand, model and style pickers form a chain: each level
 * requests its options with the id chosen one level up. Changing a level clears the levels beneath
 * it. Once any level of the chain is picked, submit requires a style.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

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

public class CarSearchActivity extends BaseActivity {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    /**
     * Takes no parameters. The listener receives the "queryOption" map set by submitQuery.
     */
    public static final void launch(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CarSearchActivity.class, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // ActionBar
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_search_car));
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_assetManager_carSearch_edit.json"));
        btnSubmit.setText(getString(R.string.ui_text_search));
    }

    @Override
    protected void initListeners() {
        final GradeSelectAdapter adapter = dFormView.getAdapter(GradeSelectAdapter.class);
        adapter.setOnValueChangedListener(new GradeSelectAdapter.OnValueChangedListener() {
            @Override
            public void onValueChanged(SectionBean data) {
                // changing a level clears every level below it (fall-through intended)
                switch (data.getName()) {
                    // Example: a new factory clears brandId, then modelId, then vehicleStyleId. A
                    // new modelId clears only vehicleStyleId, and other fields clear nothing.
                    case "factoryId":
                        dFormView.setValue("brandId", null);
                    case "brandId":
                        dFormView.setValue("modelId", null);
                    case "modelId":
                        dFormView.setValue("vehicleStyleId", null);
                    default:
                        break;
                }
            }
        });
        adapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean data) {
                // Code-list fields go through adapter.loadOptions. Supplier and factory use
                // loadOptions with an empty parent id, and cities use loadCities.
                if ("businessTypeId".equals(data.getName())) {
                    adapter.loadOptions(data, "BUSINESSTYPE");
                } else if ("supplierId".equals(data.getName())) {
                    loadOptions("supplier", "", data, adapter);
                } else if ("cityCode".equals(data.getName())) {
                    loadCities(data, adapter);
                } else if ("factoryId".equals(data.getName())) {
                    loadOptions("factory", "", data, adapter);
                } else if ("brandId".equals(data.getName())) {
                    // A dependent level with an empty parent shows a toast and closes the dialog
                    // instead of loading. Brand needs a factory, model needs factory and brand,
                    // and style needs all three. The request passes the nearest parent's id.
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else {
                        loadOptions("brand", dFormView.getValueText("factoryId"), data, adapter);
                    }
                } if ("modelId".equals(data.getName())) {
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.create(currentActivity);
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("brandId"))) {
                        showToast(getString(R.string.toast_brandId_empty));
                        DialogUtil.dismiss();
                    } else {
                        loadOptions("model", dFormView.getValueText("brandId"), data, adapter);
                    }
                } if ("vehicleStyleId".equals(data.getName())) {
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
                        loadOptions("style", dFormView.getValueText("modelId"), data, adapter);
                    }
                } if ("useNatureId".equals(data.getName())) {
                    adapter.loadOptions(data, "USENATURE");
                }
            }
        });

        // 提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search with a style, or with no chain field at all, goes through. If factory,
                // brand or model is set while style is empty, the search is refused. Example:
                // factory chosen with brand and style empty gives the toast and no result.
                if (TextUtils.isEmpty(dFormView.getValueText("vehicleStyleId"))) {
                    if (!TextUtils.isEmpty(dFormView.getValueText("factoryId"))
                            || !TextUtils.isEmpty(dFormView.getValueText("brandId"))
                            || !TextUtils.isEmpty(dFormView.getValueText("modelId"))) {
                        showToast(getString(R.string.ui_text_car_vehicleStyleId));
                        return;
                    }
                }
                submitQuery();
            }
        });
    }

    /**
     * Requests cm/base/<name>/unStopList with the parent id as "id". For name "brand" and factory
     * 12, the path is cm/base/brand/unStopList with id=12.
     */
    private void loadOptions(String name, String parentId, final SectionBean data, final GradeSelectAdapter adapter) {
        Map<String, String> options = new HashMap<>();
        options.put("id", parentId);

        ApiClient.getInstance().get("cm/base/"+ name +"/unStopList", options, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String msgInfo, JSONObject obj) {
                // On failure the message is shown and the adapter's options are hidden. On success
                // the "data" array is bound to this field.
                if (!isSuccess) {
                    showToast(msgInfo);
                    adapter.hideOptions();
                    return;
                }
                try {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    adapter.bindOptions(data, jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadCities(final SectionBean data, final GradeSelectAdapter adapter) {
        // When the adapter reports cached options for this section, they are shown and no request
        // is sent. Otherwise all business cities are requested with an empty body.
        if (adapter.showCachedOptions(data)) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        ApiClient.getInstance().post("sys/base/bizCity/all", hashMap, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String msgInfo, JSONObject obj) {
                if (!isSuccess) {
                    showToast(msgInfo);
                    adapter.hideOptions();
                    return;
                }
                try {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    adapter.bindOptions(data, jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitQuery() {
        // The caller reads this map of field name to display text back from the "queryOption"
        // extra.
        HashMap<String, String> viewData = dFormView.getValueTextMap();

        Intent intent = new Intent();
        intent.putExtra("queryOption", viewData);
        setResult(RESULT_OK, intent);
        finish();
    }
}
