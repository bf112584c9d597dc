/*
 * Shows the handover record in a read-only form hosted by HandingCarDetailActivity. The form's
 * layout is read from a JSON asset, and its values are filled by reflection from a
 * HandingCarDetailInfo. It is filled once from the host's detailInfo when the view is created. It
 * is filled again from any sticky event whose pay car number matches the host's. After each fill,
 * the host's detailInfo state is overwritten with its carInfo state.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.view.View;

import butterknife.BindView;

import cn.fenvatro.travel.dform.base.APhotoAdapter;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandingCarDetailFragment extends BaseBindingFragment {
    @BindView(R.id.dFormView)
    DFormView dFormView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handing_car_detail;
    }

    @Override
    protected void initViews(View view) {
        // Adapters are registered before setUiData builds the form from the asset.
        PhotoPickerHelper.registerAdapters(dFormView);
        // Registering first means a pending sticky event may fill the form before the direct call
        // below fills it again from the host's detailInfo.
        EventBus.getDefault().register(this);
        HandingCarDetailInfo handingCarDetailInfo = ((HandingCarDetailActivity) getActivity()).detailInfo;
        updateData(handingCarDetailInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Photo fields in the form get their listener from PhotoPickerHelper.
     */
    @Override
    protected void initData() {
        ((APhotoAdapter) dFormView.getAdapter(APhotoAdapter.class)).setOnPhotoFieldListener(PhotoPickerHelper.createPhotoListener(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateData(HandingCarDetailInfo handingCarDetailInfo) {
        // Events for another pay car number are dropped. A null info passes this check.
        if (getActivity() instanceof HandingCarDetailActivity && null != handingCarDetailInfo &&
                !((HandingCarDetailActivity) getActivity()).detailInfo.getPayCarNo().equals(handingCarDetailInfo.getPayCarNo())) {
            return;
        }
        // Clearing and reloading the layout on every call stops values from an earlier fill from
        // remaining. With null info, the form stays empty and its mode is not set.
        dFormView.clear();
        dFormView.setUiData(PhotoPickerHelper.readAssetText(getContext(), "form_handing_car_detail.json"));
        if (null == handingCarDetailInfo) {
            return;
        }
        dFormView.setValueReflex(handingCarDetailInfo);
        // The state field shows getStateText(), replacing whatever the reflective fill put there.
        dFormView.setValue("state", handingCarDetailInfo.getStateText());
        dFormView.setMode(DFormView.MODE_READ);
        dFormView.refreshAll();
        ((HandingCarDetailActivity) getActivity()).detailInfo.setState(((HandingCarDetailActivity) getActivity()).carInfo.getState());
    }
}
