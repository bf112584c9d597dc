/*
 * Binds a photo section. It inflates the photo layout and finds the label, images and photo list.
 * It sizes the label row from the cell height. On each bind it refills the holder's photo items
 * from the section value, caps their count from the validators' max length, and passes on the
 * listener set on the adapter.
 */
package cn.fenvatro.travel.dform.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.kernel.Attr;
import cn.fenvatro.travel.dform.kernel.SectionBean;

import java.util.List;

public class APhotoAdapter extends ASimpleAdapter<HPhotoHolder> {

    /**
     * One listener shared by every holder this adapter binds. It is handed to a holder only in
     * bindData, so a listener set later reaches a holder the next time that holder is bound.
     */
    private OnPhotoListener photoListener;

    public void setOnPhotoFieldListener(OnPhotoListener listener) {
        this.photoListener = listener;
    }

    protected RecyclerView getRecyclerView(View view) {
        return view.findViewById(R.id.form_rlv_photo);
    }

    public View getLabelLayout(View view) {
        return view.findViewById(R.id.rl_label_layout);
    }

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
        return view.findViewById(R.id.form_required_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.form_photo_section;
    }


    @Override
    public void setObtainAttr(HPhotoHolder holder, Attr attr) {
        super.setObtainAttr(holder, attr);
        // A negative cell height leaves the label row at its layout height. Zero or more is
        // written into the label layout's existing params, which must be RelativeLayout params for
        // the cast to succeed.
        if (attr.getCellHeight() >= 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.labelLayout.getLayoutParams();
            params.height = attr.getCellHeight();
        }
    }

    @Override
    public void bindData(HPhotoHolder holder, int position, SectionBean bean) {
        super.bindData(holder, position, bean);
        // Clearing first stops photos from an earlier section showing when a recycled holder binds
        // a new row.
        holder.clear();
        // A List adds each element, text as DFormKernel.getValueText writes a list ("a, b") adds
        // each photo named in it, any other non-null value adds one item, and null adds nothing.
        if (bean.getValue() instanceof List) {
            holder.addAll((List) bean.getValue());
        } else if (bean.getValue() instanceof String) {
            // Only the exact separator ", " splits. "a.jpg, b.jpg" gives two items, while
            // "a.jpg,b.jpg" stays as one item. The trim removes extra spaces left around a piece.
            for (String photo : ((String) bean.getValue()).split(", ")) {
                holder.add(photo.trim());
            }
        } else if (bean.getValue() instanceof Object) {
            holder.add(bean.getValue());
        }
        if (bean.getValidators() != null) {
            // The validators' max length is reused as the largest number of photos the holder
            // accepts.
            holder.maxNum(bean.getValidators().getMaxLength());
        }
        holder.setOnPhotoListener(photoListener);
    }
}
