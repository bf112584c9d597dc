/*
 * Binds each InsuranceBean of a car to an item_car_insurance row of four texts. Unlike
 * InsuranceListAdapter, it shows no vehicle number and no payable sum.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆详情中的保险列表
 */
public class CarInsuranceAdapter extends BaseRecyclerAdapter<InsuranceBean> {

    public CarInsuranceAdapter(List<InsuranceBean> data) {
        super(R.layout.item_car_insurance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        helper.setText(R.id.text_insure_type, item.getInsureTypeName());
        helper.setText(R.id.text_ins_company, item.getInsCompanyName());
        helper.setText(R.id.text_insure_number, item.getInsureNumber());
        helper.setText(R.id.text_ins_date, item.getInsNextDate());
    }
}
