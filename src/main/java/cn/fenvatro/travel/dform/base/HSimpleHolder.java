/*
 * Base row holder for form sections: it keeps the row's context, takes the label, label image and
 * required-mark views from the section adapter in onCreated, and lets subclasses react to each
 * bind through onResume. Subclasses such as the photo holder build on onCreated's fields.
 */
package cn.fenvatro.travel.dform.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.RLVAdapter;

public class HSimpleHolder<T extends ASimpleAdapter> extends RLVAdapter.ViewHolder {
    public Context context;
    protected ImageView labelImage;
    protected TextView label;
    private ImageView requiredImage;
    private T adapter;

    protected HSimpleHolder(View rootView) {
        super(rootView);
        context = rootView.getContext();
    }

    /**
     * Must run before setRequired has any effect, since requiredImage stays null until then.
     */
    protected void onCreated(T adapter) {
        label = adapter.getLabel(itemView);
        labelImage = adapter.getLabelImage(itemView);
        requiredImage = adapter.getRequiredImage(itemView);
        this.adapter = adapter;
    }

    /**
     * Empty hook that subclasses override to take the section bound to this row.
     */
    protected void onResume(int position, SectionBean sectionBean){}

    public void setRequired(boolean isRequired){
        // A row without a required mark is skipped. Hiding uses INVISIBLE, so the mark keeps its
        // space and the label does not shift.
        if (requiredImage == null)return;
        if (isRequired){
            requiredImage.setVisibility(View.VISIBLE);
        }else requiredImage.setVisibility(View.INVISIBLE);
    }
}
