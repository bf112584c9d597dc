/*
 * Shows one vehicle's record in a DFormView whose form layout depends on the vehicle's channel
 * source. initViews reads the CarInfo and display mode from the host activity's intent, registers
 * photo adapters on the form and starts a GET for the full record. The callback swaps in the
 * server's CarInfo, picks a form layout, applies the mode and fills the values. initData wires
 * photo taking and dropdown option loading to adapters it fetches from the form, so those adapters
 * must already be registered.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.GradeSelectAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailFragment extends BaseBindingFragment {

  @BindView(R.id.dFormView) DFormView dFormView;

  private CarInfo carInfo;
  /**
   * Defaults to read-only, the same fallback used when the intent carries no "dFormMode" extra.
   */
  private int dFormMode = DFormView.MODE_READ;

  public static CarDetailFragment newInstance() {
    return new CarDetailFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_dform;
  }

  @Override
  protected void initViews(View view) {
    // The intent must carry a CarInfo with an id, since loadCarDetail builds its request path from
    // carInfo.getId().
    carInfo = (CarInfo) getActivity().getIntent().getSerializableExtra("carInfo");
    dFormMode = getActivity().getIntent().getIntExtra("dFormMode", DFormView.MODE_READ);

    ProgressHudUtil.show(getActivity());
    //先把相关的适配器注册
    PhotoPickerHelper.registerAdapters(dFormView);

    //加载数据
    loadCarDetail();

  }

  @Override
  protected void initData() {
    //拍摄照片的事件
    APhotoAdapter photoAdapter =
        dFormView.getAdapter(APhotoAdapter.class);
    photoAdapter.setOnPhotoFieldListener(
        PhotoPickerHelper.createPhotoListener(getContext()));

    //下拉框
    GradeSelectAdapter gradeAdapter =
        dFormView.getAdapter(GradeSelectAdapter.class);
    // Every branch passes INSTOCKTYPE, so the options fetched do not depend on which section
    // closed; getName() must be non-null for the equals calls.
    gradeAdapter.setOnDismissListener(new GradeSelectAdapter.OnDismissListener() {
      @Override
      public void onDismiss(SectionBean sectionBean) {
        if (sectionBean.getName().equals("cardNo")) {
          gradeAdapter.loadOptions(sectionBean, "INSTOCKTYPE");
        } else if (sectionBean.getName().equals("cardNo3")) {
          gradeAdapter.loadOptions(sectionBean, "INSTOCKTYPE");
        } else {
          gradeAdapter.loadOptions(sectionBean, "INSTOCKTYPE");
        }
      }
    });
  }

  /**
   * 加载车辆详情
   */
  private void loadCarDetail() {
    ProgressHudUtil.show(getContext());
    HashMap<String, String> params = new HashMap<>();
    // The record id is appended to the path and params stays empty; the HUD is dismissed at the
    // top of the callback so it closes on both success and failure.
    ApiClient.getInstance().get("cm/stock/vehicle/detailDto/" + carInfo.getId(), params, new ApiClient.ApiCallback() {
      @Override public void onResult(boolean success, String err, JSONObject response) {
        ProgressHudUtil.dismiss();
        if (!success) {
          showToast(err);
          return;
        }
        try {
          JSONObject jsonObject = response.getJSONObject("data");
          Gson gson = new Gson();
          // The parsed server object replaces the CarInfo from the intent, so later reads see the
          // fresh record.
          carInfo = gson.fromJson(jsonObject.toString(), CarInfo.class);
          // Channel source "1" selects the view_1 form; any other value selects view_2, including
          // null, which "1".equals rejects without throwing.
          if("1".equals(carInfo.getChannelSourceId())){
            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_view_1.json"));
            dFormView.setMode(dFormMode);
          }else {
            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_carDetail_view_2.json"));
            dFormView.setMode(dFormMode);
          }
          // Values are applied only after the layout and mode are in place.
          dFormView.setValueReflex(carInfo);
          
        } catch (JSONException e) {
          e.printStackTrace();
          showToast(getString(R.string.msg_data_wrong));
        }
      }
    });
  }
}
