/*
 * Shows a search form built from the asset "form_sell_handing_car_search.json" and returns what
 * the user entered to the caller. initViews binds the views and loads the form, and initListeners
 * wires the submit button and the form's search field. Tapping the search field opens
 * SearchActivity, which calls searchUsers for each query. The user picked there is written into
 * the form's "principal" field. Submit returns the form's value-text map under "serchCondition"
 * with RESULT_OK, and callers receive it through the listener passed to start.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.travel.dform.base.ASearchAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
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

public class HandingCarSearchActivity extends BaseActivity {

    /**
     * Both fields are null until ButterKnife.bind runs at the top of initViews.
     */
    @BindView(R.id.dFormView)
    DFormView dFormView;
    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_handing_car_search;
    }

    @Override
    protected void initViews() {
        // Binding has to come first because every later line here, and all of initListeners,
        // dereferences dFormView or btnSubmit.
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_handing_car_search));
        // Adapters are registered on the form before setUiData builds it from the JSON text. Keep
        // this order when moving either call.
        PhotoPickerHelper.registerAdapters(dFormView);
        String uiText = PhotoPickerHelper.readAssetText(this, "form_sell_handing_car_search.json");
        dFormView.setUiData(uiText);
    }

    @Override
    protected void initListeners() {
        //完成
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // The receiver must read the same key, spelled "serchCondition". The map goes in
                // through putSerializable, so its type must be Serializable.
                bundle.putSerializable("serchCondition", dFormView.getValueTextMap());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The form built from the JSON must contain an ASearchAdapter, because the returned
        // adapter is used without a null check.
        ASearchAdapter adapter = dFormView.getAdapter(ASearchAdapter.class);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchActivity calls the filter with the typed key, a clear flag, the list
                // behind its results, that list's adapter and its edit box. It calls the callback
                // with the UserInfo the user chose.
                SearchActivity.start(HandingCarSearchActivity.this, new SearchActivity.SearchFilter() {
                    @Override
                    public void search(String key, boolean clearPreviousData, List<ISearchModel> memberModels, BaseRecyclerAdapter searchAdapter, EditText editSearch) {
                        searchUsers(key, clearPreviousData, memberModels, searchAdapter, editSearch);
                    }
                }, new SearchActivity.ResultCallback<UserInfo>() {
                    @Override
                    public void onResult(UserInfo result) {
                        // The chosen user becomes an option whose text is the displayed name and
                        // whose value is the user id, stored under the form key "principal".
                        SectionBean.OptionsBean optionsBean = new SectionBean.OptionsBean();
                        optionsBean.setText(result.getText());
                        optionsBean.setValue(result.getId());
                        dFormView.setValue("principal",optionsBean);
                    }
                });
            }
        });
    }

    /**
     * Opens this screen through ActivityLauncher. The listener receives the result that the submit
     * button sets.
     */
    public static final void start(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, HandingCarSearchActivity.class, listener);
    }

    /**
     * An empty key clears the shown list and returns without a request. Otherwise the key is sent
     * as userName, together with the session user's companyId, to "sys/base/user/commonList".
     */
    private void searchUsers(String key, boolean clearPreviousData, final List<ISearchModel> items, BaseRecyclerAdapter adapter, final EditText editSearch) {
        if (TextUtils.isEmpty(key)) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userName", key);
        params.put("companyId", ManagerSession.getInfo().getUserInfo().getCompanyId());

        ProgressHudUtil.show(this);
        ApiClient.getInstance().post("sys/base/user/commonList", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccessful, String msg, JSONObject data) {
                // The progress HUD shown just before the post is dismissed first, so it closes on
                // success, on failure and on a parse error.
                ProgressHudUtil.dismiss();
                if (!isSuccessful) {
                    // On failure, the items are left as they were, the adapter shows its error
                    // view and the server message is toasted.
                    adapter.showErrorView();
                    showToast(msg);
                    return;
                }
                try {
                    // The response must hold an array under "data". Gson maps each element to a
                    // UserInfo. A missing or non-array "data" throws JSONException, which leads to
                    // the error view.
                    JSONArray jsonArray = data.getJSONArray("data");
                    Gson gson = new Gson();
                    List<UserInfo> newModels = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserInfo>>() {
                    }.getType());
                    // Only show results that still match the current search text.
                    if (editSearch != null && key.equals(editSearch.getText().toString())) {
                        // When clearPreviousData is false, results are appended, as when loading
                        // further pages. A stale result leaves the list as it is.
                        if (clearPreviousData) {
                            items.clear();
                        }
                        items.addAll(newModels);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.showErrorView();
                }
            }
        });
    }
}
