/*
 * Binds each HandingCarInfo to one item_handing_car row, filling the pay-car number, contract
 * info, plate number and state text into four text views.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HandingCarAdapter extends BaseRecyclerAdapter<HandingCarInfo> {

    public HandingCarAdapter(List<HandingCarInfo> data) {
        super(R.layout.item_handing_car,data);
    }

    /**
     * Every bind overwrites all four views, so a reused row never shows text from the item it held
     * before.
     */
    @Override
    protected void convert(BaseViewHolder helper, HandingCarInfo item) {
        helper.setText(R.id.text_pay_car_no,item.getPayCarNo());
        helper.setText(R.id.text_contractinfo,item.getContractInfo());
        helper.setText(R.id.text_car_num,item.getLicensePlateNo());
        helper.setText(R.id.text_car_statue,item.getStateText());
    }
}
