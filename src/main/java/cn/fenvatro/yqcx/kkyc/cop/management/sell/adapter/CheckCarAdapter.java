/*
 * Binds each CheckCarInfo to one item_check_car row, copying contract info, plate number,
 * check-car number and state text into four text views.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckCarAdapter extends BaseRecyclerAdapter<CheckCarInfo> {

    public CheckCarAdapter(List<CheckCarInfo> data) {
        super(R.layout.item_check_car,data);
    }

    /**
     * All four views are set on every bind, so a recycled row never keeps an earlier item's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, CheckCarInfo item) {
        helper.setText(R.id.text_contractInfo,item.getContractInfo());
        helper.setText(R.id.text_car_num,item.getLicensePlateNo());
        helper.setText(R.id.text_check_car_no,item.getCheckCarNo());
        helper.setText(R.id.text_car_statue,item.getStateText());
    }
}
