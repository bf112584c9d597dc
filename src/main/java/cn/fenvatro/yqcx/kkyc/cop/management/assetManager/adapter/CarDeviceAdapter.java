/*
 * Binds each DeviceBean of a car to an item_car_device row of five texts, copied straight from the
 * bean's getters.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.DeviceBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆详情中的设备列表
 */
public class CarDeviceAdapter extends BaseRecyclerAdapter<DeviceBean> {

    public CarDeviceAdapter(List<DeviceBean> data) {
        super(R.layout.item_car_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.text_device_name, item.getDeviceName());
        helper.setText(R.id.text_device_no, item.getDeviceNo());
        helper.setText(R.id.text_sim_no, item.getSimNo());
        helper.setText(R.id.text_install_time, item.getInstallTime());
        helper.setText(R.id.text_online_state, item.getOnlineStateName());
    }
}
