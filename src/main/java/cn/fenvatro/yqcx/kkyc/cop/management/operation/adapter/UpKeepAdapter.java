/*
 * Fills each item_up_keep_list row from one UpKeepInfo: plate, car model, last service date, and
 * the current, suggested and last mileage. Only the date is reformatted.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.adapter;

import android.text.TextUtils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.UpKeepInfo;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseRecyclerAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 保养
 */

public class UpKeepAdapter extends BaseRecyclerAdapter<UpKeepInfo> {
    public UpKeepAdapter(List<UpKeepInfo> list) {
        super(R.layout.item_up_keep_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpKeepInfo item) {
        helper.setText(R.id.text_car_num, item.getVehicleNo());
        helper.setText(R.id.text_car_type, item.getCarModelDesc());
        // Stays empty when lastTime is empty or fails to parse, so the row never shows an unparsed
        // value.
        String dateStr = "";
        if (!TextUtils.isEmpty(item.getLastTime())) {
            try {
                SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd");
                // Parsing and formatting with the same pattern keep only the day part. parse reads
                // just the leading yyyy-MM-dd and ignores any trailing time text, so a value with
                // a time suffix comes out as its date alone.
                dateStr = parserSDF.format(parserSDF.parse(item.getLastTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        helper.setText(R.id.text_last_date, dateStr);
        // Mileage values are shown unchanged, as the model holds them.
        helper.setText(R.id.text_current_mileage, item.getCurrentKilometers());
        helper.setText(R.id.text_suggest_up_keep, item.getSuggestKilometers());
        helper.setText(R.id.text_last_up_keep, item.getLastKilometers());

    }
}
