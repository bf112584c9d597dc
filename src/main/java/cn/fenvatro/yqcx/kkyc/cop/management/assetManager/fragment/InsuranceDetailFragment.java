/*
 * Shows one insurance policy read-only in a DFormView. initViews takes the InsuranceBean from the
 * host activity's intent, registers the photo adapters, loads the form layout from an asset and
 * fills it from the bean. initData then attaches the photo listener to the registered
 * APhotoAdapter.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;

public class InsuranceDetailFragment extends BaseBindingFragment {

  public static InsuranceDetailFragment newInstance() {
    return new InsuranceDetailFragment();
  }

  @BindView(R.id.dFormView) DFormView dFormView;

  private InsuranceBean insurance;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_dform;
  }

  @Override
  protected void initViews(View view) {
    insurance = (InsuranceBean) getActivity().getIntent().getSerializableExtra("insurance");

    // Registration comes first because initData looks up APhotoAdapter from the form.
    PhotoPickerHelper.registerAdapters(dFormView);
    dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_assetManager_insDetail_view.json"));
    // There is no network call here, so the form shows only what the intent's bean holds.
    dFormView.setValueReflex(insurance);
    // Read-only, the mode CarDetailFragment uses when none is passed.
    dFormView.setMode(DFormView.MODE_READ);
  }

  @Override
  protected void initData() {
    APhotoAdapter photoAdapter =
        dFormView.getAdapter(APhotoAdapter.class);
    photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
  }
}
