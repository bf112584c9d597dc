/*
 * Shows one violation record's driver details in a read-only dynamic form. The layout is built
 * from an asset JSON, with photo handling from PhotoPickerHelper. The record arrives as a sticky
 * IllegalDriverInfo event on the main thread. loadData maps it onto the form by reflection, then
 * fills two fields by hand: one joins the emergency contact's name and phone, and the other lists
 * the ID card photos.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalDriverInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IllegalDetailDriverFragment extends BaseBindingFragment {


    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_illegal_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // Because the subscription is sticky, an IllegalDriverInfo posted earlier reaches loadData
        // as soon as register runs, which can be before the adapter and layout setup below.
        EventBus.getDefault().register(this);
        //注册器添加
        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_detail_driver_view.json"));
        dFormView.setMode(DFormView.MODE_READ);
    }

    @Override
    protected void initData() {
        APhotoAdapter photoAdapter = dFormView.getAdapter(APhotoAdapter.class);
        // The photo adapter is fetched by class from the form and wired to PhotoPickerHelper's
        // listener, so photo fields respond through it.
        photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loadData(IllegalDriverInfo driverInfo) {
        if (driverInfo == null) {
            return;
        }

        // The layout is reloaded before values are set, so this handler works whether or not
        // initViews has set up the form yet.
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_detail_driver_view.json"));
        dFormView.setValueReflex(driverInfo);

        //姓名电话
        if (!TextUtils.isEmpty(driverInfo.getEmergencyContactName()) && !TextUtils.isEmpty(driverInfo.getEmergencyContactPhone())){
            // When both parts are present they are joined with a bar, so name N and phone P give
            // "N|P". If either is empty they are joined with nothing between them, so name N alone
            // gives "N".
            dFormView.setValue("emergencyContact",driverInfo.getEmergencyContactName() + "|" + driverInfo.getEmergencyContactPhone());
        }else {
            dFormView.setValue("emergencyContact",driverInfo.getEmergencyContactName() + driverInfo.getEmergencyContactPhone());
        }

        //身份证
        List<String> idNumberPhotos = new ArrayList<>();
        // Front first, then back, with empty entries left out: both present gives two items, and
        // neither gives an empty list that is still set on the form.
        if (!TextUtils.isEmpty(driverInfo.getIdNumberPhotoFront()))
            idNumberPhotos.add(driverInfo.getIdNumberPhotoFront());
        if (!TextUtils.isEmpty(driverInfo.getIdNumberPhotoBack()))
            idNumberPhotos.add(driverInfo.getIdNumberPhotoBack());

        dFormView.setValue("idNumberPhotos", idNumberPhotos);
    }


}
