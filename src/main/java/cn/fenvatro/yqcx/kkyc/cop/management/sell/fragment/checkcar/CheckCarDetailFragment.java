/*
 * Shows a check's details read-only in a form view built from a JSON asset. The form is filled
 * from the host CheckCarDetailActivity's checkDetail when the view is created. It is filled again
 * whenever a CheckCarDetailInfo event arrives for the same check number. Each fill registers photo
 * adapters, rebuilds the form, sets values by reflection plus stateText, and switches to read
 * mode.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckCarDetailFragment extends BaseBindingFragment {

    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initViews(View view) {
        // Registered before the first fill; with no thread mode set, events are delivered on the
        // thread that posts them.
        EventBus.getDefault().register(this);

        PhotoPickerHelper.registerAdapters(dFormView);

        // The same asset is loaded again by updateData, so the initial fill below starts from this
        // layout too.
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_check_car_detail_view.json"));

        if (((CheckCarDetailActivity) getActivity()).checkDetail != null) {
            updateData(((CheckCarDetailActivity) getActivity()).checkDetail);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_car_detail;
    }

    /**
     * Connects the form's photo fields to the listener built by the photo helper.
     */
    @Override
    protected void initData() {
        ((APhotoAdapter) dFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
    }

    @Subscribe
    public void updateData(CheckCarDetailInfo detailInfo) {
        // Matches the event to the check open in the host by check number; the host must be a
        // CheckCarDetailActivity with checkDetail set.
        if (detailInfo == null || (((CheckCarDetailActivity) getActivity()).checkDetail.getCheckCarNo().equals(detailInfo.getCheckCarNo()))) {

            // The form is rebuilt from the asset before values are set, so each update starts from
            // a fresh layout.
            PhotoPickerHelper.registerAdapters(dFormView);

            dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_check_car_detail_view.json"));
            // Fields are filled from detailInfo by reflection; stateText is then set explicitly
            // under its own key.
            dFormView.setValueReflex(detailInfo);
            dFormView.setValue("stateText",detailInfo.getStateText());

            dFormView.setMode(DFormView.MODE_READ);

            ((CheckCarDetailActivity) getActivity()).checkDetail.setState(((CheckCarDetailActivity) getActivity()).checkInfo.getState());
        }
    }
}
