/*
 * A single-choice form field whose value is an option object. bindData shows the field as a picker
 * and, once per bean, presets the value to the option matching the bean's default. getDefault maps
 * the default value to that option's text. A click hides the keyboard and opens a single-choice
 * dialog with the current option checked. Picking one writes its text to the field, stores the
 * option as the value and notifies the optional listener.
 */
package cn.fenvatro.travel.dform.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DialogUtil;

import java.util.ArrayList;

public class AOptionAdapter extends AEditAdapter {

    /**
     * Optional; it is called after a pick has been stored.
     */
    private OnSelectListener onSelectListener;
    /**
     * The beans whose default has been preset. Only a bean's first bind that finds a default and
     * options presets its value.
     */
    private ArrayList<SectionBean> firstValues = new ArrayList<>();

    @Override
    public void bindData(final HEditHolder holder, int position, SectionBean bean) {
        // The base bind runs first and may show getDefault's text in create mode; a matched preset
        // then overwrites the field text.
        super.bindData(holder, position, bean);
        holder.setOnClickListener(new FieldClick(holder, bean));
        holder.setMore(true);
        if(!firstValues.contains(bean)){
            if(!TextUtils.isEmpty(bean.getDefaultValue()) && bean.getOptions() != null){
                SectionBean.OptionsBean optionsBean=null;
                // The first option whose value equals the default wins.
                for (SectionBean.OptionsBean option : bean.getOptions()) {
                    // Compares each option's value with the default string; the loop stops at the
                    // first match.
                    if(option.getValue().equals(bean.getDefaultValue())){
                        bean.setValue(option);
                        optionsBean = option;
                        break;
                    }
                }
                // Kept even when no option matched, so later binds never retry.
                firstValues.add(bean);
                // With no match, the field keeps whatever text the base bind set.
                if (optionsBean != null) {
                    holder.setEditText(optionsBean.getText());
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected String getDefault(SectionBean bean) {
        // Returns "" when there are no options or none matches the default; null entries are
        // skipped.
        String defValue="";
        if(bean.getOptions()!=null&&bean.getOptions().size()>0){
            for (SectionBean.OptionsBean optionsBean : bean.getOptions()) {
                if(optionsBean!=null&&optionsBean.getValue().equals(bean.getDefaultValue())){
                    return optionsBean.getText();
                }
            }
        }
        return defValue;
    }

    @Override
    public boolean clickRequestFocus() {
        return false;
    }

    class FieldClick implements View.OnClickListener {

        private HEditHolder holder;
        private SectionBean bean;

        protected FieldClick(HEditHolder holder, SectionBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive())
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            if (bean.getOptions() == null)
                return;
            final ArrayList<String> options = new ArrayList<>();
            // Starts at 0, so the first option is checked when the value is not an option or
            // matches none. The loop does not stop early, so with values a, b, b and current value
            // b, index 2 is checked.
            int checkedItem = 0;
            for (int i=0;i<bean.getOptions().size();i++) {
                SectionBean.OptionsBean optionsBean = bean.getOptions().get(i);
                options.add(optionsBean.getText());
                if (bean.getValue() instanceof SectionBean.OptionsBean) {
                    if (optionsBean.getValue().equals(((SectionBean.OptionsBean) bean.getValue()).getValue())) {
                        checkedItem = i;
                    }
                }
            }
            DialogUtil.create(holder.context)
                    .alertSingle("", options, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog list was built in the same order as the bean's options,
                            // so which selects both the label and the option. The option is stored
                            // after the text is set, so it replaces anything the watcher might
                            // write back.
                            holder.editText.setText(options.get(which));
                            bean.setValue(bean.getOptions().get(which));
                            if (onSelectListener != null)
                                onSelectListener.onSelect(bean, holder);
                        }
                    });
        }
    }

    /**
     * Receives the bean after its value has been set to the chosen option.
     */
    public interface OnSelectListener {
        void onSelect(SectionBean bean, HEditHolder holder);
    }
}
