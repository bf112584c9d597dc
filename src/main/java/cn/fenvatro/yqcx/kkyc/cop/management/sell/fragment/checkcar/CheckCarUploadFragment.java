/*
 * Collects the final inspection details from a form built from a bundled JSON layout. It passes
 * them, with the detail object received from the previous screen, to the signature screen.
 * initViews reads that object from the intent extra "detailItems" and loads the form. initData
 * attaches the photo listener, the option loaders for the two dropdown fields, and the person
 * search. sign copies form values into the object, fills defaults for optional fields, stops with
 * a toast at the first empty required field, and otherwise opens CheckCarSignatureActivity.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.base.ASearchAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarSignatureActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交车验车照片上传页
 */
public class CheckCarUploadFragment extends BaseBindingFragment {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    CheckCarDetailInfo detailInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_upload;
    }

    @Override
    protected void initViews(View view) {
        PhotoPickerHelper.registerAdapters(dFormView);
        // sign writes into this object and passes it on, so it assumes the previous screen put it
        // in the intent under "detailItems".
        detailInfo = (CheckCarDetailInfo) getActivity().getIntent().getSerializableExtra("detailItems");
        String formData = PhotoPickerHelper.readAssetText(getContext(), "form_check_car_certificate_step5_create.json");
        dFormView.setUiData(formData);
    }

    @Override
    protected void initData() {
        ((APhotoAdapter) dFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));

        // The dismiss callback chooses a loader by section name. The reason field loads options of
        // type "INSTOCKTYPE", the parking field loads them from the server, and any other field is
        // ignored.
        final GradeSelectAdapter gradeAdapter = dFormView.getAdapter(GradeSelectAdapter.class);
        gradeAdapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean bean) {
                if (bean.getName().equals("inStockParkingReasonId")) {
                    gradeAdapter.loadOptions(bean, "INSTOCKTYPE");
                    return;
                }
                if (bean.getName().equals("inStockParkingId")) {
                    loadParkingOptions(bean, gradeAdapter);
                    return;
                }
            }
        });

        ASearchAdapter adapter = dFormView.getAdapter(ASearchAdapter.class);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen calls back into searchUser for each query. The chosen user
                // becomes the "principal" option, shown by its text and stored by its id.
                SearchActivity.start(getContext(), new SearchActivity.SearchFilter() {
                    @Override
                    public void search(String keyword, boolean isRefresh, List<ISearchModel> sourceData, BaseRecyclerAdapter adapter, EditText etKeyword) {
                        searchUser(keyword, isRefresh, sourceData, adapter, etKeyword);
                    }
                }, new SearchActivity.ResultCallback<UserInfo>() {
                    @Override
                    public void onResult(UserInfo value) {
                        SectionBean.OptionsBean option = new SectionBean.OptionsBean();
                        option.setText(value.getText());
                        option.setValue(value.getId());
                        dFormView.setValue("principal", option);
                    }
                });
            }
        });
    }

    @OnClick(R.id.text_sign)
    void sign() {
        // Mileage and fuel gauge default to "0" and remark to "" when left empty. checkCarPic and
        // inStockRemarks are copied as they are, empty or not.
        if (TextUtils.isEmpty(dFormView.getValueText("mileage"))) {
            detailInfo.setMileage("0");
        } else {
            detailInfo.setMileage(dFormView.getValueText("mileage"));
        }
        detailInfo.setCheckCarPic(dFormView.getValueText("checkCarPic"));
        if (TextUtils.isEmpty(dFormView.getValueText("remark"))) {
            detailInfo.setRemark("");
        } else {
            detailInfo.setRemark(dFormView.getValueText("remark"));
        }
        if (TextUtils.isEmpty(dFormView.getValueText("fuelGauge"))) {
            detailInfo.setFuelGauge("0");
        } else {
            detailInfo.setFuelGauge(dFormView.getValueText("fuelGauge"));
        }
        // Required fields are checked in form order, and the first empty one stops with a toast.
        // Values set before that point are already written into detailInfo.
        if (TextUtils.isEmpty(dFormView.getValueText("inStockOperateTime"))) {
            showToast("入库时间不能为空");
            return;
        }
        detailInfo.setInStockOperateTime(dFormView.getValueText("inStockOperateTime"));
        if (TextUtils.isEmpty(dFormView.getValueText("inStockPersonName"))) {
            showToast("送车人不能为空");
            return;
        }
        detailInfo.setInStockPersonName(dFormView.getValueText("inStockPersonName"));
        if (TextUtils.isEmpty(dFormView.getValueText("inStockParkingReasonId"))) {
            showToast("入库原因不能为空");
            return;
        }
        detailInfo.setInStockParkingReasonId(dFormView.getValueText("inStockParkingReasonId"));
        if (TextUtils.isEmpty(dFormView.getValueText("inStockParkingId"))) {
            showToast("停车场不能为空");
            return;
        }
        detailInfo.setInStockParkingId(dFormView.getValueText("inStockParkingId"));
        if (TextUtils.isEmpty(dFormView.getValueText("principal"))) {
            showToast("负责人不能为空");
            return;
        }
        // The principal from the form replaces the one carried in from the check screen.
        detailInfo.setPrincipal(dFormView.getValueText("principal"));
        detailInfo.setInStockRemarks(dFormView.getValueText("inStockRemarks"));
        CheckCarSignatureActivity.start(getContext(), detailInfo);
    }

    /**
     * Requests all parking lots with no parameters and binds each entry's "parkingName" as the
     * label and "id" as the value. On failure the options are hidden after the toast. A reply
     * without a "data" array leaves the options as they were.
     */
    private void loadParkingOptions(final SectionBean bean, final GradeSelectAdapter gradeAdapter) {
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().post("cm/parking/listAll", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String errorMsg, JSONObject dataBody) {
                if (!isSuccess) {
                    showToast(errorMsg);
                    gradeAdapter.hideOptions();
                    return;
                }
                try {
                    JSONArray array = dataBody.getJSONArray("data");
                    gradeAdapter.bindOptionsWithNames(bean, array, "parkingName", "id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void searchUser(final String keyword, final boolean isRefresh, final List<ISearchModel> sourceData, final BaseRecyclerAdapter adapter, final EditText etKeyword) {
        // An empty keyword clears the shown results without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            sourceData.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userName", keyword);
        // The search is limited to users of the signed-in user's company.
        params.put("companyId", ManagerSession.getInfo().getUserInfo().getCompanyId());
        ProgressHudUtil.show(getContext());
        ApiClient.getInstance().post("sys/base/user/commonList", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isSuccess, String errorMsg, JSONObject dataBody) {
                ProgressHudUtil.dismiss();
                if (!isSuccess) {
                    adapter.showErrorView();
                    showToast(errorMsg);
                    return;
                }
                try {
                    JSONArray array = dataBody.getJSONArray("data");
                    List<ISearchModel> data = new Gson().fromJson(array.toString(), new TypeToken<List<UserInfo>>() {
                    }.getType());
                    // A reply is dropped when the search field no longer holds the keyword it was
                    // sent for; for example, a reply for "li" arriving after the user typed "liu".
                    if (etKeyword == null || !keyword.equals(etKeyword.getText().toString())) {
                        return;
                    }
                    // Only a current reply clears the list, so a stale one changes nothing.
                    if (isRefresh) {
                        sourceData.clear();
                    }
                    sourceData.addAll(data);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A reply that fails to parse shows the error view; the progress indicator was
                    // already dismissed above.
                    adapter.showErrorView();
                }
            }
        });
    }
}
