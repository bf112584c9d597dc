/*
 * Drives the last form before signing, built from a bundled JSON form description. In state "1",
 * sign checks the form's validators, copies the field values into detailInfo with defaults for
 * empty fields, and opens the signature screen. In state "2", a sticky event with the matching
 * record is written back into the form through reflection. The principal field is chosen from a
 * search screen that queries users of the session's company. registerAdapters must run before
 * setUiData, and registering for events comes last, because a sticky event is delivered during
 * registration and fills the form.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.base.ASearchAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.DValidator;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarUploadActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarSignatureActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final form step before signing. State "1" fills detailInfo from the intent extra "detailItems"
 * and shows the sign button. State "2" hides it, uses MODE_READ, and fills the form from a
 * sticky event.
 */
public class HandingCarUploadFragment extends BaseBindingFragment {

    private String state;
    @BindView(R.id.dFormView) DFormView dFormView;
    @BindView(R.id.text_sign) RoundTextView textSign;
    /**
     * Taken from the intent in state "1" and replaced by the event in state "2"; sign writes into
     * it, so it must be set before the button is used.
     */
    HandingCarDetailInfo detailInfo;

    public static HandingCarUploadFragment newInstance(String state) {
        HandingCarUploadFragment fragment = new HandingCarUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_car_upload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    protected void initViews(View view) {
        // Registers the photo and select adapters first, so setUiData can build those fields and
        // initData can fetch the adapters.
        PhotoPickerHelper.registerAdapters(dFormView);

        if ("2".equals(state)) {
            textSign.setVisibility(View.GONE);
            dFormView.setMode(DFormView.MODE_READ);
        }
        if ("1".equals(state)) {
            // Must be present in state "1"; sign later writes into this object without a null
            // check.
            detailInfo = (HandingCarDetailInfo) getActivity().getIntent().getSerializableExtra("detailItems");
        }

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_delivery_car_certificate_step5_create.json"));
        // Registering delivers a pending sticky event at once, and bindFormData needs the form
        // built by setUiData above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        APhotoAdapter aPhotoAdapter = dFormView.getAdapter(APhotoAdapter.class);
        // The photo fields pick images through the shared helper.
        aPhotoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));   //配置图片选择

        final GradeSelectAdapter gradeSelectAdapter = dFormView.getAdapter(GradeSelectAdapter.class);
        gradeSelectAdapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean sectionBean) {
                // Only the business-type field reloads its options with the "BUSINESSTYPE" key
                // when its picker closes; other fields keep theirs.
                if (sectionBean.getName().equals("inStockBusinessType")) {
                    gradeSelectAdapter.loadOptions(sectionBean, "BUSINESSTYPE");
                }
            }
        });

        ASearchAdapter aSearchAdapter = dFormView.getAdapter(ASearchAdapter.class);
        aSearchAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter runs searchUser for each query; the callback stores the chosen user
                // as the principal option, with the name as text and the id as value.
                SearchActivity.start(getContext(), new SearchActivity.SearchFilter() {
                    @Override
                    public void search(String text, boolean isReload,
                                       List<ISearchModel> list, BaseRecyclerAdapter adapter, EditText editText) {
                        searchUser(text, isReload, list, adapter, editText);
                    }
                }, new SearchActivity.ResultCallback<UserInfo>() {
                    @Override
                    public void onResult(UserInfo data) {
                        SectionBean.OptionsBean bean = new SectionBean.OptionsBean();
                        bean.setText(data.getText());
                        bean.setValue(data.getId());
                        dFormView.setValue("principal", bean);
                    }
                });
            }
        });
    }

    @OnClick(R.id.text_sign)
    void sign() {
        // Shows only the first validation message and stops; nothing is copied until every check
        // passes.
        Iterator<DValidator> iterator = dFormView.getValidator().iterator();
        if (iterator.hasNext()) {
            showToast(iterator.next().getMessage());
            return;
        }
        // An empty mileage is sent as "0"; fuel gauge gets the same default and remark becomes "".
        if (TextUtils.isEmpty(dFormView.getValueText("mileage"))) {
            detailInfo.setMileage("0");
        } else {
            detailInfo.setMileage(dFormView.getValueText("mileage"));
        }
        detailInfo.setPayCarPic(dFormView.getValueText("payCarPic"));   //实车照片
        if (TextUtils.isEmpty(dFormView.getValueText("remark"))) {
            detailInfo.setRemark("");   //备注
        } else {
            detailInfo.setRemark(dFormView.getValueText("remark"));
        }
        if (TextUtils.isEmpty(dFormView.getValueText("fuelGauge"))) {
            detailInfo.setFuelGauge("0"); //油量
        } else {
            detailInfo.setFuelGauge(dFormView.getValueText("fuelGauge"));
        }
        detailInfo.setInStockPersonName(dFormView.getValueText("inStockPersonName"));   //代理人
        // Stores the field's text form of the chosen option.
        detailInfo.setPrincipal(dFormView.getValueText("principal"));
        detailInfo.setInStockRemarks(dFormView.getValueText("inStockRemarks"));
        detailInfo.setInStockOperateTime(dFormView.getValueText("inStockOperateTime"));
        detailInfo.setInStockBusinessType(dFormView.getValueText("inStockBusinessType"));

        HandingCarSignatureActivity.start(getContext(), detailInfo);
    }

    private void bindFormData() {
        // Fills the fields from matching getters; principal is then set from its display text,
        // since the stored value is an id.
        dFormView.setValueReflex(detailInfo);
        dFormView.setValue("principal", detailInfo.getPrincipalText());
    }

    private void searchUser(final String text, final boolean isReload, final List<ISearchModel> list,
                            final BaseRecyclerAdapter adapter, final EditText editText) {
        // An empty query clears the results without a request.
        if (TextUtils.isEmpty(text)) {
            list.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userName", text);
        // Limits the search to the logged-in user's company; this needs a session with user info.
        params.put("companyId", ManagerSession.getInfo().getUserInfo().getCompanyId());
        ProgressHudUtil.show(getContext());
        ApiClient.getInstance().post("sys/base/user/commonList", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean isOk, String message, JSONObject data) {
                // Dismissed before any branch, so the progress dialog closes on error replies too.
                ProgressHudUtil.dismiss();
                if (!isOk) {
                    adapter.showErrorView();
                    showToast(message);
                    return;
                }
                try {
                    JSONArray jsonArray = data.getJSONArray("data");
                    Gson gson = new Gson();
                    List<UserInfo> userList = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserInfo>>() {
                    }.getType());
                    // Drops the rows when the search box no longer holds the text this request was
                    // sent for, so a slow reply to an older query changes nothing.
                    if (editText == null || !text.equals(editText.getText().toString())) {
                        return;
                    }
                    // A reload replaces the results; otherwise the rows are appended to the
                    // current ones.
                    if (isReload) {
                        list.clear();
                    }
                    list.addAll(userList);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.showErrorView();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(HandingCarDetailInfo detailInfo) {
        // State "1" keeps the intent data, so events are ignored there.
        if (!"2".equals(state)) return;
        if (getActivity() instanceof HandingCarDetailActivity && !((HandingCarDetailActivity) getActivity()).detailInfo.getPayCarNo().equals(detailInfo.getPayCarNo())) {
            return;
        }
        if (getActivity() instanceof CheckCarDetailActivity && !((CheckCarDetailActivity) getActivity()).checkDetail.getContractInfo().equals(detailInfo.getPayCarNo())) {
            return;
        }
        // Each host compares its own record key with the event's payCarNo, so a sticky event left
        // over from another record is not shown.
        if (getActivity() instanceof CheckCarUploadActivity && !((CheckCarUploadActivity) getActivity()).detailInfo.getContractInfo().equals(detailInfo.getPayCarNo())) {
            return;
        }
        this.detailInfo = detailInfo;
        bindFormData();
    }
}
