/*
 * Binds CertificateBean items to item_certificate_list rows: the same three certificate texts as
 * CertificateAdapter, plus the vehicle number.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.adapter;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.CertificateBean;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 证照管理列表
 */
public class CertificateListAdapter extends BaseRecyclerAdapter<CertificateBean> {

    public CertificateListAdapter(List<CertificateBean> data) {
        super(R.layout.item_certificate_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificateBean item) {
        helper.setText(R.id.text_car_num, item.getVehicleNo());
        helper.setText(R.id.text_license_type, item.getLicenseTypeName());
        helper.setText(R.id.text_license_number, item.getLicenseNumber());
        helper.setText(R.id.text_end_date, item.getLicenseEndDate());
    }
}
