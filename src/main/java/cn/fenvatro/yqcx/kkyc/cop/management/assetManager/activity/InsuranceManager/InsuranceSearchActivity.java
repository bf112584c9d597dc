/*
 * Shows an insurance search form built from a JSON asset and returns the entered conditions to
 * whoever started it. The form's search field opens SearchActivity, whose queries run through
 * search here, and the person chosen there is written back into the form as agentId. Pressing
 * submit packs the form's value-text map into the result intent under searchCondition with
 * RESULT_OK and closes the screen. start passes the caller's result listener to ActivityLauncher,
 * which is how the list screen receives that map.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.base.ASearchAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.PersonSearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceSearchActivity extends BaseActivity {

    public static final void start(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, InsuranceSearchActivity.class, listener);
    }

    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_insurance_search));
        // Adapters are registered on the form before setUiData applies the JSON description of its
        // fields.
        PhotoPickerHelper.registerAdapters(dFormView);
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getBaseContext(), "form_assetManager_insSearch_edit.json"));
        btnSubmit.setText(getString(R.string.ui_text_search));
    }

    @Override
    protected void initListeners() {
        // This depends on initViews having built the form, since the search adapter is taken from
        // it.
        ASearchAdapter searchAdapter = dFormView.getAdapter(ASearchAdapter.class);
        searchAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(currentActivity, new SearchActivity.SearchFilter() {
                    @Override
                    public void search(String key, boolean reset, List<ISearchModel> models, BaseRecyclerAdapter adapter, EditText editText) {
                        // The filter forwards each query, with the list, adapter and text field
                        // that SearchActivity owns, to this activity's search method.
                        InsuranceSearchActivity.this.search(key, reset, models, adapter, editText);
                    }
                }, new SearchActivity.ResultCallback<PersonSearchModel>() {
                    @Override
                    public void onResult(PersonSearchModel selected) {

                        // The chosen person becomes a form option whose text is the display name
                        // and whose value is the person's id, stored under agentId.
                        SectionBean.OptionsBean optionsBean = new SectionBean.OptionsBean();
                        optionsBean.setText(selected.getText());
                        optionsBean.setValue(selected.getId());

                        dFormView.setValue("agentId", optionsBean);

                    }
                });
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void submit() {
        Intent intent = new Intent();
        // The list screen reads this extra back, casts it to a HashMap and merges it into its
        // request parameters.
        intent.putExtra("searchCondition", dFormView.getValueTextMap());
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Looks up drivers by name and fills the search result list.
     */
    private void search(final String key, final boolean reset, final List<ISearchModel> models, final BaseRecyclerAdapter adapter, final EditText editText) {
        // An empty key sends no request and only empties the result list.
        if (TextUtils.isEmpty(key)) {
            models.clear();
            adapter.notifyDataSetChanged();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("name", key);
            // The progress indicator is dismissed first thing in the callback, on success and
            // failure alike.
            ProgressHudUtil.show(currentActivity);
            ApiClient.getInstance().post("dm/base/driver/withUser", params, new ApiClient.ApiCallback() {
                @Override
                public void onResult(boolean success, String error, JSONObject res) {
                    ProgressHudUtil.dismiss();
                    // On failure the error view is shown and the server message toasted; the
                    // models are left untouched.
                    if (!success) {
                        adapter.showErrorView();
                        showToast(error);
                    } else {
                        try {
                            JSONArray dataArray = res.getJSONArray("data");
                            // The data array is parsed as PersonSearchModel items and held as
                            // ISearchModel, the type the shared result list uses.
                            List<ISearchModel> retVal = new Gson().fromJson(dataArray.toString(), new TypeToken<List<PersonSearchModel>>() {
                            }.getType());

                            // A response is dropped when its key no longer matches the field text,
                            // so a slow reply to an older query changes nothing.
                            if (editText != null && key.equals(editText.getText().toString())) {
                                // reset true replaces the results; reset false appends the new
                                // matches after the current ones.
                                if (reset) {
                                    models.clear();
                                }
                                models.addAll(retVal);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // A missing or non-array data field lands here and shows the error
                            // view.
                            adapter.showErrorView();
                        }
                    }
                }

            });
        }

    }


}
