package com.parkingwang.keyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * Stand-in for the parkingwang vehicle keyboard's InputView (not served by any registry): one
 * text field for the plate number (at most 8 characters, upper case) instead of one cell per
 * character; see PopupKeyboard.
 */
public class InputView extends AppCompatEditText {

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
    }

    public String getNumber() {
        return getText().toString();
    }

    public void updateNumber(String number) {
        setText(number);
    }

    public void performFirstFieldView() {
        requestFocus();
        setSelection(0);
    }

    public void performLastPendingFieldView() {
        requestFocus();
        setSelection(length());
    }

    public void setItemBorderSelectedColor(int color) {
        // This tints the whole field's background, because there are no cells whose border the
        // library would colour.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }
}
