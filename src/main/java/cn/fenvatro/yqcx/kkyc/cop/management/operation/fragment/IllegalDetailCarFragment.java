/*
 * Shows one violation record's vehicle details in a read-only dynamic form. The layout is read
 * from an asset JSON, and PhotoPickerHelper supplies the photo handling. The record arrives as a
 * sticky IllegalCarInfo event on the main thread. loadData maps it onto the form by reflection,
 * then adds one list made from the licence photos.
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
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalCarInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IllegalDetailCarFragment extends BaseBindingFragment {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_illegal_detail;
    }

    @Override
    protected void initViews(View rootView) {
        // Because the subscription is sticky, an IllegalCarInfo posted earlier is handed to
        // loadData as soon as register runs, which can be before the adapter and layout setup
        // below.
        EventBus.getDefault().register(this);
        //注册器添加
        PhotoPickerHelper.registerAdapters(dFormView);

        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_detail_vehicle_view.json"));
        dFormView.setMode(DFormView.MODE_READ);
    }

    @Override
    protected void initData() {
        APhotoAdapter photoAdapter = dFormView.getAdapter(APhotoAdapter.class);
        // Looks up the registered photo adapter by its class and gives it PhotoPickerHelper's
        // listener, so photo fields on the read-only form react through that listener.
        photoAdapter.setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loadData(IllegalCarInfo carInfo) {
        try {
        if (carInfo == null || dFormView == null) {
            return;
        }
            // The layout is loaded again here before any value is set, so filling the form does
            // not depend on whether initViews has already run its own setUiData.
            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_illegal_detail_vehicle_view.json"));
            dFormView.setValueReflex(carInfo);

            //登录证
            List<String> licensePhotos = new ArrayList<>();
            // Front comes first, then back, and empty entries are skipped: both present gives two
            // items, only the back gives one, and neither gives an empty list.
            if (!TextUtils.isEmpty(carInfo.getLicensePhotoFront()))
                licensePhotos.add(carInfo.getLicensePhotoFront());
            if (!TextUtils.isEmpty(carInfo.getLicensePhotoBack()))
                licensePhotos.add(carInfo.getLicensePhotoBack());

            dFormView.setValue("licensePhotos", licensePhotos);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
