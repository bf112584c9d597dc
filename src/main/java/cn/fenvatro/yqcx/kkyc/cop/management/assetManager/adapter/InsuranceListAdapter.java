/*
 * Binds InsuranceBean items to item_insurance_list rows. The vehicle comes from getVehicleNumber,
 * while CarInsuranceAdapter binds the same bean without it.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 保险管理列表
 */
public class InsuranceListAdapter extends BaseRecyclerAdapter<InsuranceBean> {

    public InsuranceListAdapter(List<InsuranceBean> data) {
        super(R.layout.item_insurance_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        helper.setText(R.id.text_car_num, item.getVehicleNumber());
        helper.setText(R.id.text_ins_company, item.getInsCompanyName());
        helper.setText(R.id.text_ins_date, item.getInsNextDate());
        helper.setText(R.id.text_payable_sum, item.getPayableSum());
    }
}
