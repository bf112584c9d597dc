/*
 * Supplies the layout of a group title row and finds its label text and label image by id within a
 * row view.
 */
package cn.fenvatro.travel.dform.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;

/**
 * 分组标题行（布局json中分组的title）
 */
public class ATitleAdapter extends ASimpleAdapter {

    @Override
    public TextView getLabel(View view) {
        return view.findViewById(R.id.form_label_text);
    }

    @Override
    public ImageView getLabelImage(View view) {
        return view.findViewById(R.id.form_label_image);
    }

    @Override
    public ImageView getRequiredImage(View view) {
        // Title rows have no required mark, so callers always get null here.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.form_title_section;
    }
}
