/*
 * Base adapter for form sections built around a text field. It finds the layout's views, applies
 * style attributes, and keeps listeners registered per section name, or for every section, which
 * it attaches on a holder's first bind. Each bind retargets the shared ATextWatcher to the new
 * bean, picks the text and hint by form mode, and applies length, case and charset limits. Fields
 * start and return to non-editable; setEdit toggles focusability, and a layout listener leaves
 * edit mode when the soft keyboard hides. Typed text flows back into the bean through
 * ATextWatcher.
 */
package cn.fenvatro.travel.dform.base;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.kernel.Attr;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.AllCapTransformationMethod;

import java.util.HashMap;

public class AEditAdapter<T extends HEditHolder> extends ASimpleAdapter<T> implements IEdit {

    /**
     * -1 leaves the layout's own input type; any other value is applied on every bind.
     */
    private int inputType = -1;
    /**
     * Registry key under which a listener applies to every section, not only to the one with this
     * adapter's name.
     */
    private final static String SETALL = "setAll_id";
    private ATextWatcher textWatcher;
    /**
     * Each map keeps one listener per key, since a second registration under the same key replaces
     * the first.
     */
    private HashMap<String, TextWatcher> textWatchers;
    private HashMap<String, TextView.OnEditorActionListener> editActionListeners;
    private HashMap<String, View.OnFocusChangeListener> focusChangeListeners;
    private HashMap<String, View.OnClickListener> clickListeners;
    private boolean isScroll;

    public AEditAdapter(int inputType) {
        this.inputType = inputType;
        textWatchers = new HashMap<>();
        editActionListeners = new HashMap<>();
        focusChangeListeners = new HashMap<>();
        clickListeners = new HashMap<>();
    }

    public AEditAdapter() {
        this(-1);
    }

    @Override
    public TextView getLabel(View parent) {
        return parent.findViewById(R.id.form_label_text);
    }

    @Override
    public ImageView getLabelImage(View parent) {
        return parent.findViewById(R.id.form_label_image);
    }

    @Override
    public ImageView getRequiredImage(View parent) {
        return parent.findViewById(R.id.form_required_image);
    }

    @Override
    public EditText getEditText(View parent) {
        return parent.findViewById(R.id.form_edit);
    }

    @Override
    public ImageView getEditImage(View parent) {
        return parent.findViewById(R.id.form_edit_image);
    }

    @Override
    public TextView getUnitText(View parent) {
        return parent.findViewById(R.id.form_unit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.form_base_section;
    }

    @Override
    public void setObtainAttr(T holder, Attr attr) {
        super.setObtainAttr(holder, attr);
        // Layouts without an edit field keep only the styling the base class applied.
        if (holder.editText == null) {
            return;
        }
        holder.editText.setTextColor(attr.getValueTextColor());
        holder.editText.setTextSize(attr.getValueTextFont());
        // Hints use the disabled text colour.
        holder.editText.setHintTextColor(attr.getDisableTextColor());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Title rows and a negative cell height keep the layout's own row height.
        if (!isTitle && attr.getCellHeight() >= 0) {
            layoutParams.height = attr.getCellHeight();
        }
    }


    @Override
    public void setEdit(T holder, boolean isEdit) {
        if (holder.editText == null) {
            return;
        }
        // Entering edit mode makes the field focusable and takes focus. Leaving clears focus
        // before turning focusability off.
        if (isEdit) {
            holder.editText.setFocusableInTouchMode(true);
            holder.editText.setFocusable(true);
            holder.editText.requestFocus();
        } else {
            holder.editText.clearFocus();
            holder.editText.setFocusableInTouchMode(false);
            holder.editText.setFocusable(false);
        }
    }


    @Override
    public void setClick(T holder, boolean isClick) {
        super.setClick(holder, isClick);
        holder.editText.setClickable(isClick);
    }

    @Override
    public void firstBindData(final T holder, int position, SectionBean bean) {
        super.firstBindData(holder, position, bean);
        // The watcher's constructor also puts the field out of edit mode.
        holder.addTextWatcher(new ATextWatcher(bean, holder));
        // Only listeners registered before this call reach this holder. Keys that are neither the
        // set-all key nor this adapter's name are ignored.
        for (String next : textWatchers.keySet()) {
            if (SETALL.equals(next) || next.equals(getName())) {
                holder.addTextChangeListener(textWatchers.get(next));
            }
        }
        for (String s : focusChangeListeners.keySet()) {
            if (SETALL.equals(s) || s.equals(getName())) {
                holder.addFocusChangeListener(focusChangeListeners.get(s));
            }
        }

        for (String s : editActionListeners.keySet()) {
            if (SETALL.equals(s) || s.equals(getName())) {
                holder.setEditActionListener(editActionListeners.get(s));
            }
        }

        for (String s : clickListeners.keySet()) {
            if (SETALL.equals(s) || s.equals(getName())) {
                holder.setOnClickListener(clickListeners.get(s));
            }
        }
        setEdit(holder, false);
        // Needs an Activity context. The gap between the root view height and the visible frame
        // bottom measures the keyboard: with a 1920 px screen, 1920 gives 0 and leaves edit mode,
        // while 1100 gives 820 and stays.
        holder.editText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = ((Activity) getContext()).getWindow().getDecorView().getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        // keyboard hidden: leave edit mode
                        if (heightDifference < 10)
                            setEdit(holder, false);
                    }
                });
    }

    @Override
    public void bindData(T holder, int position, final SectionBean bean) {
        // Every bind starts non-editable, so a recycled row does not keep focus left by another
        // bean.
        setEdit(holder, false);
        super.bindData(holder, position, bean);
        // The watcher is retargeted, so edits on a recycled row update the bean now shown, not the
        // bean bound earlier.
        if (holder.getTextWatcher() != null) {
            holder.getTextWatcher().setListenerBean(bean);
            holder.getTextWatcher().setHolder(holder);
        }

        if (inputType != -1) {
            holder.editText.setInputType(inputType);
        }

        // The unit label is shown only for beans with a unit and hidden otherwise, clearing a unit
        // left on a recycled row.
        if (!TextUtils.isEmpty(bean.getUnit()) && holder.unitText != null) {
            holder.unitText.setVisibility(View.VISIBLE);
            holder.unitText.setText(bean.getUnit());
        } else if (holder.unitText != null) {
            holder.unitText.setVisibility(View.GONE);
        }


        if (holder.editText == null) {
            return;
        }
        // Disabled beans are greyed out except in read mode.
        if (!bean.isEnable() && bean.getMode() != DFormView.MODE_READ) {
            holder.setEnableFalse();
        }

        String text = "", hint = "";

        // Create mode shows the default when the value is empty. Modify mode shows the value with a
        // hint. Read mode shows the value with no hint. Any other mode shows empty text and hint.
        if (bean.getMode() == DFormView.MODE_CREATE) {
            // A value that prints as empty, such as "", also counts as missing and shows the
            // default.
            if (bean.getValue() == null || TextUtils.isEmpty(("" + bean.getValue()))) {
                text = getDefault(bean);
            } else {
                text = getValueText(bean);
            }
            hint = bean.getHint();
        } else if (bean.getMode() == DFormView.MODE_MODIFY) {
            text = getValueText(bean);
            hint = bean.getHint();
        } else if (bean.getMode() == DFormView.MODE_READ) {
            text = getValueText(bean);
        }

        // Filters go on before the text is set, so the length filter also trims the bound text.
        verification(holder, bean);

        holder.setEditText(text);
        holder.editText.setHint(hint);
    }

    /**
     * A bean with no limit or no charset clears what an earlier bean left on a recycled view. The
     * upper flag is only ever set, so without it the view keeps what an earlier bean left.
     */
    protected void verification(T holder, SectionBean bean) {
        if (bean.getValidators() != null && bean.getValidators().getMaxLength() != -1) {
            // Without validators, or with max length -1, the filter array is emptied instead.
            holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bean.getValidators().getMaxLength())});
        } else {
            holder.editText.setFilters(new InputFilter[0]);
        }
        if (bean.isUpper()) {
            holder.editText.setTransformationMethod(new AllCapTransformationMethod(true));
        }
        if (!TextUtils.isEmpty(bean.getCharset())) {
            holder.editText.setKeyListener(DigitsKeyListener.getInstance(bean.getCharset()));
        } else if (inputType == -1 && holder.editText.getKeyListener() instanceof DigitsKeyListener) {
            // An earlier bean's charset: back to the text layouts' own listener. With an input
            // type set, bindData has already replaced it.
            holder.editText.setKeyListener(TextKeyListener.getInstance());
        }
    }

    @Override
    protected T getDefaultHolder(View itemView) {
        return (T) new HEditHolder(itemView);
    }

    /**
     * Keyed by this adapter's name at the time of the call.
     */
    public void addTextChangeListener(TextWatcher textWatcher) {
        textWatchers.put(getName(), textWatcher);
    }

    public void setTextChangeListener(String name, TextWatcher textWatcher) {
        textWatchers.put(name, textWatcher);
    }

    /**
     * The overloads without a name register under the set-all key, so a second call replaces the
     * first.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListeners.put(SETALL, onClickListener);
    }

    public void setOnClickListener(String name, View.OnClickListener onClickListener) {
        clickListeners.put(name, onClickListener);
    }

    public void setEditActionListener(TextView.OnEditorActionListener editActionListener) {
        editActionListeners.put(SETALL, editActionListener);
    }

    public void setEditActionListener(String name, TextView.OnEditorActionListener editActionListener) {
        editActionListeners.put(name, editActionListener);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        focusChangeListeners.put(SETALL, focusChangeListener);
    }

    public void addFocusChangeListener(String name, View.OnFocusChangeListener focusChangeListener) {
        focusChangeListeners.put(name, focusChangeListener);
    }

    protected boolean clickRequestFocus() {
        return true;
    }

    /**
     * Null gives "". Strings and the three number types use their string form. An option gives its
     * text. Any other type, such as Long or Date, gives "" unless a subclass overrides this.
     */
    protected String getValueText(SectionBean bean) {
        String text = "";

        if (bean.getValue() == null) {
            text = "";
        } else if (bean.getValue() instanceof String || bean.getValue() instanceof Integer
                || bean.getValue() instanceof Float || bean.getValue() instanceof Double) {
            text = bean.getValue() + "";
        } else if (bean.getValue() instanceof SectionBean.OptionsBean) {
            text = ((SectionBean.OptionsBean) bean.getValue()).getText();
        }
        return text;
    }

    /**
     * The raw default string, shown as-is; option adapters map it to an option's text.
     */
    protected String getDefault(SectionBean bean) {
        return bean.getDefaultValue();
    }

    /**
     * Writes typed text back into the bound bean. One watcher lives on each holder and is
     * retargeted on every bind.
     */
    protected class ATextWatcher implements TextWatcher {
        private SectionBean listenerBean;
        private T holder;

        public ATextWatcher(SectionBean listenerBean, T holder) {
            this.listenerBean = listenerBean;
            this.holder = holder;
            holder.editText.clearFocus();
            holder.editText.setFocusableInTouchMode(false);
            holder.editText.setFocusable(false);
        }

        public void setListenerBean(SectionBean listenerBean) {
            this.listenerBean = listenerBean;
        }

        public void setHolder(T holder) {
            this.holder = holder;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes only while the field has focus and the list is idle. Text set during binding
            // or scrolling therefore leaves the bean alone. Values are stored trimmed.
            if (holder.editText.hasFocus() && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                Log.i("formedit", "文字更新状态：" + isScroll);
                listenerBean.setValue(holder.editText.getText().toString().trim());
            }
            // "decimal" fields also write back without focus, so text set by binding becomes the
            // bean's value as a trimmed string.
            if (!holder.editText.hasFocus() && "decimal".equals(listenerBean.getType())) {
                listenerBean.setValue(holder.editText.getText().toString().trim());
            }

        }
    }
}
