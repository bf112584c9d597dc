/*
 * A multi-line text section. The row grows with its content, while the label area keeps the
 * configured cell height.
 */
package cn.fenvatro.travel.dform.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.kernel.Attr;

public class AMultiAdapter extends AEditAdapter<HMultiHolder> {

    @Override
    public void setObtainAttr(HMultiHolder holder, Attr attr) {
        super.setObtainAttr(holder, attr);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A non-negative cell height overrides the fixed row height set by the base class with
        // wrap-content and applies the height to the label area instead.
        if(attr.getCellHeight() >= 0){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) holder.labelLayout.getLayoutParams();
            labelParams.height = attr.getCellHeight();
        }
    }

    public View getLabelLayout(View parent) {
        return parent.findViewById(R.id.rl_label_layout);
    }
    @Override
    public int getLayoutId() {
        return R.layout.form_multi_section;
    }
}
