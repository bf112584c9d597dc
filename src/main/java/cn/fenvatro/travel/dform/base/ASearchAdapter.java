/*
 * Shows an edit section read-only with the "more" icon. Because clickRequestFocus returns false, a
 * click never focuses the field or opens the keyboard.
 */
package cn.fenvatro.travel.dform.base;

import cn.fenvatro.travel.dform.kernel.SectionBean;

public class ASearchAdapter extends AEditAdapter {
    @Override
    public void bindData(HEditHolder holder, int p, SectionBean bean) {
        super.bindData(holder, p, bean);
        setEdit(holder, false);
        holder.setMore(true);
    }

    @Override
    public boolean clickRequestFocus() {
        return false;
    }
}
