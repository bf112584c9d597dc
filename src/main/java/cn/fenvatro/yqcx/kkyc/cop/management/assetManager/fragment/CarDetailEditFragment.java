/*
 * Shows a dynamic form for adding a vehicle or viewing and editing one, built on DFormView with
 * layouts read from JSON assets. initViews takes the vehicle and form mode from the activity
 * intent. With a vehicle, it fetches the full detail and picks one of two layouts by channel
 * source. Without one, it shows the first layout empty. initData wires the picker listeners:
 * changing the channel source swaps layouts but keeps the entered values; the factory, brand,
 * model and style pickers clear their dependents and load options filtered by their parent's id.
 * The submit button checks the style rule and the validators, then posts to the add or update
 * endpoint.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.base.HEditHolder;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.DValidator;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DialogUtil;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.OptionsEditAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailEditFragment extends BaseBindingFragment {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    @BindView(R.id.btn_submit)
    RoundTextView btnSubmit;

    /**
     * Starts as the intent's vehicle and is replaced by the server's full copy once the detail
     * loads. Being non-null later is what switches submit to the update endpoint and adds "id".
     */
    private CarInfo carInfo;
    /**
     * Falls back to read-only when the intent has no "dFormMode". It is applied only after a vehicle
     * detail loads.
     */
    private int mode = DFormView.MODE_READ;

    public static CarDetailEditFragment newInstance() {
        return new CarDetailEditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }

    @Override
    protected void initViews(View view) {
        carInfo = (CarInfo) getActivity().getIntent().getSerializableExtra("carInfo");

        mode = getActivity().getIntent().getIntExtra("dFormMode", DFormView.MODE_READ);

        PhotoPickerHelper.registerAdapters(dFormView);

        if(carInfo != null) {
            loadCarDetail();
        } else {
            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_edit_1.json"));
        }
    }

    @Override
    protected void initData() {

        APhotoAdapter photoAdapter = dFormView.getAdapter(APhotoAdapter.class);
        photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));

        OptionsEditAdapter optionsEditAdapter = dFormView.getAdapter(OptionsEditAdapter.class);
        optionsEditAdapter.setOnOptionSelectedListener(new OptionsEditAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(SectionBean sectionBean, HEditHolder holder) {
                // Switching the channel source swaps the form layout and keeps the entered values
                if("channelSourceId".equals(sectionBean.getName())) {
                    SectionBean.OptionsBean value = (SectionBean.OptionsBean) sectionBean.getValue();
                    // The values are read before clear() so they can be written back into the
                    // newly loaded layout.
                    HashMap<String, Object> uiVals = dFormView.getValues();
                    // A channel source of "1" selects layout 1 and any other value selects layout
                    // 2, the same rule loadCarDetail applies.
                    if(value.getValue().equals("1")) {
                        dFormView.clear();
                        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_edit_1.json"));
                    } else {
                        dFormView.clear();
                        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_edit_2.json"));
                    }
                    dFormView.setValues(uiVals);
                }
                // Runs after every option selection, not only after a layout swap.
                dFormView.refreshAll();
            }
        });


        final GradeSelectAdapter gradeSelectAdapter = dFormView.getAdapter(GradeSelectAdapter.class);
        // Keeps the cascade factory, brand, model, style consistent. Picking a new factory empties
        // all three fields below it, a new brand empties model and style, and a new model empties
        // only style.
        gradeSelectAdapter.setOnValueChangedListener(new GradeSelectAdapter.OnValueChangedListener() {
            @Override
            public void onValueChanged(SectionBean sectionBean) {
                switch (sectionBean.getName()) {
                    case "factoryId":
                        dFormView.setValue("brandId", null);
                        dFormView.setValue("vehicleTypeId", null);
                        dFormView.setValue("vehicleStyleId", null);
                        break;
                    case "brandId":
                        dFormView.setValue("vehicleTypeId", null);
                        dFormView.setValue("vehicleStyleId", null);
                        break;
                    case "vehicleTypeId":
                        dFormView.setValue("vehicleStyleId", null);
                        break;
                }
            }
        });
        // Fetches the options for the picker that raised the event. Colour, use nature, skylight
        // and fix state use the adapter's dictionary codes. Factory and supplier use server lists
        // with an empty parent id. Brand, model and style require every ancestor to be chosen
        // first; otherwise a toast names the missing one and the dialog is dismissed.
        gradeSelectAdapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
            @Override
            public void onDismiss(SectionBean bean) {
                if(bean.getName().equals("vehicleColorId")){
                    gradeSelectAdapter.loadOptions(bean,"VEHICLECOLOR");
                } else if (bean.getName().equals("vehicleNoColorId")){
                    gradeSelectAdapter.loadOptions(bean,"PLATECOLOR");
                }else if ("factoryId".equals(bean.getName())){
                    loadOptions("factory", "",bean,gradeSelectAdapter);
                } else if ("brandId".equals(bean.getName())){
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else {
                        // Brand options are filtered by the chosen factory's id.
                        loadOptions("brand", dFormView.getValueText("factoryId"), bean, gradeSelectAdapter);
                    }
                }if ("vehicleTypeId".equals(bean.getName())){
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("brandId"))) {
                        showToast(getString(R.string.toast_brandId_empty));
                        DialogUtil.dismiss();
                    } else {
                        // The model list is requested under type "model", keyed by the chosen
                        // brand id.
                        loadOptions("model", dFormView.getValueText("brandId"), bean, gradeSelectAdapter);
                    }
                }if ("vehicleStyleId".equals(bean.getName())){
                    if (TextUtils.isEmpty(dFormView.getValueText("factoryId"))) {
                        showToast(getString(R.string.toast_factory_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("brandId"))) {
                        showToast(getString(R.string.toast_brandId_empty));
                        DialogUtil.dismiss();
                    } else if (TextUtils.isEmpty(dFormView.getValueText("vehicleTypeId"))) {
                        showToast(getString(R.string.toast_modelId_empty));
                        DialogUtil.dismiss();
                    } else {
                        // The style list is keyed by the chosen model (vehicleTypeId).
                        loadOptions("style", dFormView.getValueText("vehicleTypeId"), bean, gradeSelectAdapter);
                    }
                }if ("cityCode".equals(bean.getName())){
                    loadCities(bean,gradeSelectAdapter);
                } else if("useNatureId".equals(bean.getName())){
                    gradeSelectAdapter.loadOptions(bean,"USENATURE");
                } else if("skylightFlagId".equals(bean.getName())){
                    gradeSelectAdapter.loadOptions(bean,"WITHFLAG");
                } else if("parkingId".equals(bean.getName())){
                    loadParkings(bean, gradeSelectAdapter);
                }else if ("supplierId".equals(bean.getName())){
                    loadOptions("supplier", "",bean,gradeSelectAdapter);
                }else if ("supplierId".equals(bean.getName())){
                    loadOptions("supplier", "",bean,gradeSelectAdapter);
                }else if ("fixState".equals(bean.getName())){
                    gradeSelectAdapter.loadOptions(bean,"FIXSTATE");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once factory, brand or model is chosen, the vehicle style is required too
                if(TextUtils.isEmpty(dFormView.getValueText("vehicleStyleId")) &&
                        (!TextUtils.isEmpty(dFormView.getValueText("factoryId")) ||
                                !TextUtils.isEmpty(dFormView.getValueText("brandId")) ||
                                !TextUtils.isEmpty(dFormView.getValueText("vehicleTypeId")))) {
                    showToast(getString(R.string.ui_text_car_vehicleStyleId));
                    return;
                }
                // If getValidator returns any entry, the first one's message is shown and
                // submission stops. Only an empty result lets submit run.
                for(DValidator validator: dFormView.getValidator()) {
                        showToast(validator.getMessage());
                        return;
                }
                submit();
            }
        });
    }

    /**
     * Issues GET "cm/base/<type>/unStopList" with "id" set to the parent's id. For example, type
     * "brand" with the factory id returns that factory's brands. The progress HUD is shown until
     * the callback fires. On failure the options are hidden. On success the "data" array is bound
     * to the picker, and a parse error leaves the picker as it was.
     */
    private void loadOptions(String type, String num, final SectionBean bean, final GradeSelectAdapter adapter) {
        ProgressHudUtil.show(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("id",num);
        ApiClient.getInstance().get("cm/base/"+type+"/unStopList", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject maps) {
                ProgressHudUtil.dismiss();
                if(!success) {
                    showToast(message);
                    adapter.hideOptions();
                } else {
                    try {
                        JSONArray array = maps.getJSONArray("data");
                        adapter.bindOptions(bean, array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requires carInfo to be non-null, because its id forms the request path.
     */
    private void loadCarDetail() {
        ProgressHudUtil.show(getContext());
        HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().get("cm/stock/vehicle/detailDto/" + carInfo.getId(), map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                ProgressHudUtil.dismiss();
                if(!success) {
                    showToast(message);
                } else {
                    try {
                        JSONObject obj = data.getJSONObject("data");
                        // From here on carInfo holds the server's version, which supplies both the
                        // option texts below and the id used on submit.
                        carInfo = new Gson().fromJson(obj.toString(), CarInfo.class);
                        if("1".equals(carInfo.getChannelSourceId())) {
                            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_edit_1.json"));
                        } else {
                            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_edit_2.json"));
                        }
                        // The mode is applied to the new layout before values are filled in.
                        dFormView.setMode(mode);
                        dFormView.setValueReflex(carInfo);
                        // Picker fields need an id plus a display name, so each known picker field
                        // gets an OptionsBean built from the matching id and name getters. For
                        // example, vehicleColorId receives the colour id as its value and the
                        // colour name as its text. Fields not listed keep what setValueReflex gave
                        // them.
                        for(SectionBean bean: dFormView.getData().values()) {
                            // Title sections hold no value.
                            if(bean.isTitle()) {
                                continue;
                            }
                            String name = bean.getName();
                            SectionBean.OptionsBean optionsBean = new SectionBean.OptionsBean();
                            switch (name) {
                                case "vehicleColorId":
                                    optionsBean.setValue(carInfo.getVehicleColorId());
                                    optionsBean.setText(carInfo.getVehicleColorName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "vehicleNoColorId":
                                    optionsBean.setValue(carInfo.getVehicleNoColorId());
                                    optionsBean.setText(carInfo.getVehicleNoColorName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "cityCode":
                                    optionsBean.setValue(carInfo.getCityCode());
                                    optionsBean.setText(carInfo.getCityName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "useNatureId":
                                    optionsBean.setValue(carInfo.getUseNatureId());
                                    optionsBean.setText(carInfo.getUseNatureName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "skylightFlagId":
                                    optionsBean.setValue(carInfo.getSkylightFlagId());
                                    optionsBean.setText(carInfo.getSkylightFlagName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "parkingId":
                                    optionsBean.setValue(carInfo.getParkingId());
                                    optionsBean.setText(carInfo.getParkingName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "supplierId":
                                    optionsBean.setValue(carInfo.getSupplierId());
                                    optionsBean.setText(carInfo.getSupplierName());
                                    bean.setValue(optionsBean);
                                    break;
                                case "factoryId":
                                    // Factory, brand, model and style come from the nested
                                    // style-company object. When that object is null, the fields
                                    // are left as they were.
                                    if(carInfo.getCmBaseStyleCompanyVo() != null) {
                                        optionsBean.setValue(carInfo.getCmBaseStyleCompanyVo().getFactoryId());
                                        optionsBean.setText(carInfo.getCmBaseStyleCompanyVo().getFactoryName());
                                        bean.setValue(optionsBean);
                                    }
                                    break;
                                case "brandId":
                                    if(carInfo.getCmBaseStyleCompanyVo() != null) {
                                        optionsBean.setValue(carInfo.getCmBaseStyleCompanyVo().getBrandId());
                                        optionsBean.setText(carInfo.getCmBaseStyleCompanyVo().getBrandName());
                                        bean.setValue(optionsBean);
                                    }
                                    break;
                                case "vehicleTypeId":
                                    if(carInfo.getCmBaseStyleCompanyVo() != null) {
                                        optionsBean.setValue(carInfo.getCmBaseStyleCompanyVo().getModelId());
                                        optionsBean.setText(carInfo.getCmBaseStyleCompanyVo().getModelName());
                                        bean.setValue(optionsBean);
                                    }
                                    break;
                                case "vehicleStyleId":
                                    if(carInfo.getCmBaseStyleCompanyVo() != null) {
                                        optionsBean.setValue(carInfo.getCmBaseStyleCompanyVo().getStyleId());
                                        optionsBean.setText(carInfo.getCmBaseStyleCompanyVo().getStyleName());
                                        bean.setValue(optionsBean);
                                    }
                                    break;
                                case "fixState":
                                    optionsBean.setValue(carInfo.getFixState());
                                    optionsBean.setText(carInfo.getFixStateName());
                                    bean.setValue(optionsBean);
                                    break;
                                // Left untouched here; its value only decides which layout was
                                // loaded above.
                                case "channelSourceId":

                                    break;
                            }
                        }
                        // Redraws once after all values have been written.
                        dFormView.refreshAll();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * If the adapter already has cached options for this field, it shows them and no request is
     * made. Otherwise it posts an empty body and binds the top-level "data" array.
     */
    private void loadCities(final SectionBean bean, final GradeSelectAdapter adapter) {
        if(adapter.showCachedOptions(bean)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().post("sys/base/bizCity/all", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                if(!success) {
                    showToast(message);
                    adapter.hideOptions();
                } else {
                    try {
                        JSONArray array = data.getJSONArray("data");
                        adapter.bindOptions(bean,array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the same caching rule as loadCities. The parking list is read from data.records and is
     * requested without any paging parameters.
     */
    private void loadParkings(final SectionBean bean, final GradeSelectAdapter adapter) {
        if(adapter.showCachedOptions(bean)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().post("cm/parking/list", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                if(!success) {
                    showToast(message);
                    adapter.hideOptions();
                } else {
                    try {
                        JSONObject result = data.getJSONObject("data");
                        JSONArray array = result.getJSONArray("records");
                        adapter.bindOptions(bean, array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends every form value as text. Without a vehicle it posts to the add endpoint; with one it
     * posts to the update endpoint and includes the vehicle id.
     */
    private void submit() {
        ProgressHudUtil.show(getContext());

        HashMap<String, String> map = dFormView.getValueTextMap();
        String url = "cm/stock/vehicle/add";
        if(carInfo != null) {
            url = "cm/stock/vehicle/updateVehicle";
            map.put("id", carInfo.getId());
        }

        ApiClient.getInstance().post(url, map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String message, JSONObject data) {
                ProgressHudUtil.dismiss();
                // The server message is shown either way. Only on success is the activity finished
                // with RESULT_OK.
                showToast(message);
                if(!success) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
