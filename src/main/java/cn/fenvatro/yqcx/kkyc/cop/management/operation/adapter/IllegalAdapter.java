/*
 * Fills each item_illegal row from one IllegalInfo: driver name, plate, phone, violation time,
 * status description and car model text. Each value is written as given, with no formatting.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 违章列表
 */

public class IllegalAdapter extends BaseRecyclerAdapter<IllegalInfo> {
    public IllegalAdapter(List<IllegalInfo> list) {
        super(R.layout.item_illegal, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IllegalInfo item) {
        // Every field is set on each bind, so a null value empties the TextView instead of leaving
        // a recycled row's old text.
        helper.setText(R.id.text_driver_name, item.getDriverName());
        // 车牌
        helper.setText(R.id.text_vehicle_no, item.getVehicleNo());
        // 电话
        helper.setText(R.id.text_driver_phone, item.getDriverPhone());
        // 违章时间
        helper.setText(R.id.text_peccancy_time, item.getPeccancyTime());
        // 状态
        helper.setText(R.id.text_state, item.getProcessStateDesc());
        // 车型描述
        helper.setText(R.id.text_car_model_desc, item.getBrandTypeStyleName());
    }
}
