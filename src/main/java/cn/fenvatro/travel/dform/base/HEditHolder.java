/*
 * Holder for text-entry sections. onCreated gets the edit text, its side image and the unit text
 * from the adapter, then installs one click, one focus and one editor-action listener that forward
 * to slots callers fill later. Clicks reach the slot listener only while the row is clickable.
 * Focus changes go to every added focus listener. The search, next and done actions hide the
 * keyboard and replay a focus loss to those listeners. The list fields exist only after onCreated.
 */
package cn.fenvatro.travel.dform.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：一般的文本框holder
 */
public class HEditHolder<T extends AEditAdapter> extends HSimpleHolder<T> {


    protected EditText editText;

    /**
     * The side icon that setMore switches between the "more" image and hidden.
     */
    protected ImageView editTextImage;

    protected TextView unitText;

    /**
     * 触发点击
     */
    private View.OnClickListener listener;
    /**
     * Both lists are created in onCreated. Before that editText is still null, so the add methods
     * return early and never touch them.
     */
    private List<TextWatcher> textWatchers;
    private List<View.OnFocusChangeListener> focusChangeListeners;
    private TextView.OnEditorActionListener editActionListener;

    public HEditHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreated(final T adapter) {
        super.onCreated(adapter);
        editText = adapter.getEditText(itemView);
        editTextImage = adapter.getEditImage(itemView);
        unitText = adapter.getUnitText(itemView);
        textWatchers = new ArrayList<>();
        focusChangeListeners = new ArrayList<>();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ASimpleAdapter.setClick toggles clickability, so rows that are disabled or in
                // read mode ignore clicks here.
                if (listener != null && itemView.isClickable()) {
                    listener.onClick(view);
                }
            }
        });
        if (null != editText) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && itemView.isClickable()) {
                        listener.onClick(view);
                    }
                    // An adapter returning false here, such as ASearchAdapter, keeps a click from
                    // focusing the field or opening the keyboard.
                    if (adapter.clickRequestFocus() && itemView.isClickable()) {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.showSoftInput(editText, 0);
                    }
                }
            });
            // A view holds only one focus listener, so this single one passes each change on to
            // every entry in focusChangeListeners, in the order they were added.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    for (View.OnFocusChangeListener focusChangeListener : focusChangeListeners) {
                        focusChangeListener.onFocusChange(view, hasFocus);
                    }
                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    if (editActionListener != null) {
                        // The custom listener's return value is ignored. Search, next and done are
                        // handled below whatever it returns.
                        editActionListener.onEditorAction(view, actionId, event);
                    }
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                            || (actionId == EditorInfo.IME_ACTION_NEXT)
                            || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        // Focus does not actually move. The replayed loss lets listeners such as
                        // HDecimalHolder's reformatting run when the user presses done.
                        for (View.OnFocusChangeListener focusChangeListener : focusChangeListeners) {
                            focusChangeListener.onFocusChange(view, false);
                        }
                        // Returning true consumes these three actions. Any other action returns
                        // false and gets the default handling.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 触发点击事件
     *
     * @param listener 实现
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        if (editText == null || textWatcher == null) {
            return;
        }
        // Adding the same watcher twice would make it run twice per edit, so a duplicate is
        // ignored.
        if (textWatchers.contains(textWatcher)) {
            return;
        }
        editText.addTextChangedListener(textWatcher);
        textWatchers.add(textWatcher);
    }

    private AEditAdapter.ATextWatcher defaultWatcher;

    /**
     * Only the first watcher is kept and attached. Later calls are ignored, so getTextWatcher
     * returns that first one.
     */
    public void addTextWatcher(AEditAdapter.ATextWatcher watcher) {
        if (defaultWatcher == null) {
            defaultWatcher = watcher;
            editText.addTextChangedListener(watcher);
        }
    }

    protected AEditAdapter.ATextWatcher getTextWatcher() {
        return defaultWatcher;
    }

    public void setEditActionListener(TextView.OnEditorActionListener editActionListener) {
        if (editText == null || editActionListener == null) {
            return;
        }
        // A single slot: each call replaces the previous editor-action listener.
        this.editActionListener = editActionListener;
    }

    public void addFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        if (editText == null || focusChangeListener == null) {
            return;
        }
        focusChangeListeners.add(focusChangeListener);
    }

    public void setMore(boolean isMore) {
        if (isMore) {
            // The more icon requires the adapter to have supplied an edit image view.
            editTextImage.setImageResource(R.mipmap.ic_form_more_999);
            editTextImage.setVisibility(View.VISIBLE);
        } else {
            editTextImage.setVisibility(View.GONE);
        }
    }

    public void setEditText(String text) {
        if (null != editText) {
            editText.setText(text);
        }
    }

    protected void setEnableFalse() {
        if (editText != null) {
            // This only greys the text, label and unit. It does not stop input.
            editText.setTextColor(Color.parseColor("#999999"));
        }
        if (unitText != null) {
            unitText.setTextColor(Color.parseColor("#999999"));
        }
        if (label != null) {
            label.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void setInputType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    public void setInputFilters(InputFilter[] inputFilters) {
        if (editText != null) {
            editText.setFilters(inputFilters);
        }
    }

    /**
     * 设置最小显示行
     */
    public void setMinLines(int v) {
        if (null != editText) {
            editText.setMinLines(v);
        }
    }

    /**
     * 设置最大显示行
     */
    public void setMaxLines(int v) {
        if (null != editText) {
            editText.setMaxLines(v);
        }
    }
}
