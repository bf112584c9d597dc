/*
 * Binds each CarInfo to an item_car_manager row of four texts, taken directly from its getters.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆列表
 */
public class CarManagerAdapter extends BaseRecyclerAdapter<CarInfo> {

    public CarManagerAdapter(List<CarInfo> data) {
        super(R.layout.item_car_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        helper.setText(R.id.text_car_num, item.getVehicleNo());
        helper.setText(R.id.text_car_type, item.getBrandTypeStyleName());
        helper.setText(R.id.text_car_state, item.getVehicleStateName());
        helper.setText(R.id.text_city, item.getCityName());
    }
}
