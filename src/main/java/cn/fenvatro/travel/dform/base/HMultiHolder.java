/*
 * Edit holder that also keeps the label layout view. It looks this up from the adapter in
 * onCreated, after the base holder has fetched its own views.
 */
package cn.fenvatro.travel.dform.base;

import android.view.View;

/**
 * 描述：带 labelLayout 的编辑holder
 */
public class HMultiHolder extends HEditHolder<AMultiAdapter> {

    public View labelLayout;


    public HMultiHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreated(AMultiAdapter adapter) {
        super.onCreated(adapter);
        labelLayout = adapter.getLabelLayout(itemView);
    }
}
