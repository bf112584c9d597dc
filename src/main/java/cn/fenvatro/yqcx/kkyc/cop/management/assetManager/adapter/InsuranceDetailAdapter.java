/*
 * Binds the nested DetailsBean entries of an InsuranceDetailBean to item_insurance_detail rows,
 * with four texts per entry.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceDetailBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 保险明细
 */
public class InsuranceDetailAdapter extends BaseRecyclerAdapter<InsuranceDetailBean.DetailsBean> {

    public InsuranceDetailAdapter(List<InsuranceDetailBean.DetailsBean> data) {
        super(R.layout.item_insurance_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceDetailBean.DetailsBean item) {
        helper.setText(R.id.text_ins_class, item.getInsClass());
        helper.setText(R.id.text_insure_amount, item.getInsureAmount());
        helper.setText(R.id.text_preference_amount, item.getPreferenceAmount());
        helper.setText(R.id.text_payable_amount, item.getPayableAmount());
    }
}
