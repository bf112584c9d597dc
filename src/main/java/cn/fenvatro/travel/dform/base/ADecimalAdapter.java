/*
 * A decimal-number edit section. Before each bind it passes the bean's precision and
 * integer-length limit to the holder, and it caps the typed length to fit both.
 */
package cn.fenvatro.travel.dform.base;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;

import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.AllCapTransformationMethod;

public class ADecimalAdapter extends AEditAdapter<HDecimalHolder> {

    @Override
    public void bindData(HDecimalHolder holder, int position, SectionBean bean) {
        holder.setDigitNum(bean.getPrecision());
        // Without validators the holder gets 0 as its integer-length limit.
        holder.setNumberInt(bean.getValidators() != null ? bean.getValidators().getMaxLength() : 0);
        super.bindData(holder, position, bean);
    }

    @Override
    protected void verification(HDecimalHolder holder, SectionBean bean) {
        if (bean.getValidators() != null && bean.getValidators().getMaxLength() != -1) {
            // Integer digits plus decimal places plus one for the point. For example, max length 6
            // and precision 2 allow 9 characters, as in "123456.78".
            holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bean.getValidators().getMaxLength() + bean.getPrecision() + 1)});
        } else {
            holder.editText.setFilters(new InputFilter[0]);
        }
        if (bean.isUpper()) {
            holder.editText.setTransformationMethod(new AllCapTransformationMethod(true));
        }
        if (!TextUtils.isEmpty(bean.getCharset())) {
            holder.editText.setKeyListener(DigitsKeyListener.getInstance(bean.getCharset()));
        }
    }

    @Override
    protected HDecimalHolder getDefaultHolder(View itemView) {
        return new HDecimalHolder(itemView);
    }
}
