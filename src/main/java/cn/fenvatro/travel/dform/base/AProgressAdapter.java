/*
 * Binds a slider section. The section value is a decimal stored as text, and the slider shows it
 * times 100. The holder's slider and percent text are wired per row in bindData. getLabel also
 * keeps the most recent slider and percent text in adapter fields, so setProgress can move that
 * slider from outside a bind.
 */
package cn.fenvatro.travel.dform.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.kernel.SectionBean;

/**
 * seekBar and textProgress are adapter fields, not holder fields, so they always point at the
 * views from the last getLabel call. Binding and setEdit use the holder's own views.
 */
public class AProgressAdapter extends ASimpleAdapter {
    private SeekBar seekBar;
    private TextView textProgress;

    @Override
    public TextView getLabel(View view) {
        seekBar = view.findViewById(R.id.seekbar);
        textProgress = view.findViewById(R.id.text_progress);
        seekBar.incrementProgressBy(0);
        return view.findViewById(R.id.form_label_text);
    }

    @Override
    public ImageView getLabelImage(View view) {
        return view.findViewById(R.id.form_title_image);
    }

    @Override
    public ImageView getRequiredImage(View view) {
        return view.findViewById(R.id.form_required_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.form_progress_section;
    }

    @Override
    public void bindData(HSimpleHolder holder, int p, final SectionBean bean) {
        super.bindData(holder, p, bean);
        // Views come from the holder, not from the adapter fields, so each row's listener updates
        // its own text and its own bean.
        final SeekBar seekBar = (SeekBar) holder.getView(R.id.seekbar);
        final TextView textProgress = (TextView) holder.getView(R.id.text_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                textProgress.setText(String.valueOf(progress) + "%");
                // A progress of 45 shows "45%" and stores the text "0.45" in the bean.
                bean.setValue(progress / 100.0f + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A non-empty stored value takes priority over the default. Both must parse as a float or
        // parseFloat throws. The int cast truncates, so a product slightly under a whole number
        // lands one below it. When the progress changes, setProgress runs the listener set above,
        // which writes the value back in progress / 100 form.
        if (null != bean.getValue() && bean.getValue() instanceof String
                && !TextUtils.isEmpty((String) bean.getValue())) {
            seekBar.setProgress((int) (Float.parseFloat((String) bean.getValue()) * 100));
        } else if (null != bean.getDefaultValue() && !TextUtils.isEmpty(bean.getDefaultValue())) {
            seekBar.setProgress((int) (Float.parseFloat(bean.getDefaultValue()) * 100));
        }
    }

    @Override
    public void setEdit(HSimpleHolder holder, boolean isEdit) {
        super.setEdit(holder, isEdit);
        // Only the slider is turned on or off here. The label keeps whatever the base class sets.
        holder.getView(R.id.seekbar).setEnabled(isEdit);
    }

    /**
     * Moves only the slider found by the latest getLabel call, for example 0.3 becomes 30. Before
     * any getLabel call it does nothing.
     */
    public void setProgress(float p) {
        if (null != seekBar) {
            seekBar.setProgress((int) (p * 100));
        }
    }

}
