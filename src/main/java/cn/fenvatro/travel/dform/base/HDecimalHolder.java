/*
 * Edit holder for decimal numbers. Its text watcher cuts the integer part to mNumberInt digits and
 * allows a single point followed by at most mPrecision digits. It also removes the last typed
 * character when the text breaks these rules, and strips a leading zero. Gaining focus clears a
 * value equal to zero, and losing focus reformats the text to mPrecision decimals through
 * setEditText. setDigitNum and setNumberInt set the limits. Both start at 0, which means no
 * integer limit and no decimals.
 */
package cn.fenvatro.travel.dform.base;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.fenvatro.travel.dform.util.TextNumberUtil;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：浮点型 holder
 */
public class HDecimalHolder extends HEditHolder {

    /**
     * 小数点后位数
     */
    private int mPrecision = 0;
    /**
     * The cursor range is saved first, before any step below changes the text. The deletions use
     * it to remove the character just typed.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * 整数部分位数
     */
    private int mNumberInt = 0;

    @Override
    protected void onCreated(AEditAdapter adapter) {
        super.onCreated(adapter);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (!TextUtils.isEmpty(editable.toString()) && TextNumberUtil.isNumber(editable.toString())) {
                    String[] parts = TextNumberUtil.interceptIntegerDecimal(editable.toString());
                    int integerLength = parts[0].length();
                    // Taking parts[0] as the integer part: with mNumberInt 3, "12345.6" becomes
                    // "123", and the decimal part is dropped because only the cut integer text is
                    // set. The setText call runs this watcher again on the new text.
                    if (integerLength > mNumberInt && mNumberInt > 0) {
                        String text = parts[0].substring(0, mNumberInt);
                        editText.setText(text);
                        editText.setSelection(mNumberInt);
                    }
                }
                // With mPrecision 2 the pattern is "^\d+\.?\d{0,2}$". "12.34" and "1." pass, while
                // "12.345" and "." fail, so the character just before the cursor is removed.
                if (!isOnlyPointNumber(editText.getText().toString())) {
                    if (editable.length() > 0 && selectionStart > 0) {
                        // 删除输入错误的字符
                        editable.delete(selectionStart - 1, selectionEnd);
                        editText.setText(editable);
                        editText.setSelection(editable.length());
                    }
                }
                // With mPrecision 0 the pattern above still accepts "12.", so this step removes a
                // trailing point when no decimals are allowed.
                if (mPrecision <= 0) {
                    if (editable.toString().endsWith(".")) {
                        if (editable.length() > 0 && selectionStart > 0) {
                            // 直接删除
                            editable.delete(selectionStart - 1, selectionEnd);
                            editText.setText(editable);
                            editText.setSelection(editable.length());
                        }
                    }
                }
                // "05" becomes "5", while "0", "0." and "0.5" are kept. Each pass removes one
                // zero, and setText triggers the next pass, so "007" ends as "7".
                if (isStart0(editText.getText().toString())) {
                    // 删除0
                    if (editable.length() > 0) {
                        // 直接删除
                        editable.delete(0, 1);
                        editText.setText(editable);
                        editText.setSelection(editable.length());
                    }
                }
            }
        });
        addFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // A value that parses to zero, such as "0.00", is cleared so the user types
                    // over an empty field.
                    if (!TextUtils.isEmpty(editText.getText().toString().trim())
                            && Float.parseFloat(editText.getText().toString().trim()) == 0) {
                        editText.setText("");
                    }
                } else {
                    setEditText(editText.getText().toString().trim());
                }
            }
        });
    }

    public HDecimalHolder(View itemView) {
        super(itemView);
    }

    /**
     * 设置保留n位小数
     **/
    @Override
    public void setEditText(String text) {
        if (editText != null) {
            String strValue = "";
            if (TextUtils.isEmpty(text)) {
                text = "0";
            }
            // Text that is not a number makes parseFloat throw NumberFormatException.
            float f = Float.parseFloat(text);
            // One "0" is added per decimal place. With mPrecision 2 the pattern is "##0.00", so
            // 3.5 shows "3.50" and empty text shows "0.00".
            if (mPrecision > 0) {
                String point = "0";
                String pattern = "#";
                String zero = "#0.";
                for (int i = 0; i < mPrecision; i++) {
                    zero += point;
                }
                pattern += zero;
                DecimalFormat decimalFormat = new DecimalFormat(pattern);
                strValue = decimalFormat.format(f);
            }
            // With mPrecision 0 the text is kept as typed, except that empty text becomes "0".
            if (TextUtils.isEmpty(strValue)) {
                strValue = text;
            }
            editText.setText(strValue);
        }
    }

    /**
     * 保留 n位小数
     */
    public void formatEditText() {
        setEditText(editText.getText().toString().trim());
    }

    /**
     * 开头是0
     **/
    private boolean isStart0(String result) {
        if (result.startsWith("0")) {
            if (!result.startsWith("0.")) {
                if (!"0".equals(result)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 限制小数点后位数输入
     */
    public void setDigitNum(int num) {
        // A negative count is clamped to 0, which allows no decimal places.
        if (num >= 0) {
            mPrecision = num;
        } else {
            mPrecision = 0;
        }
    }

    /**
     * 限制整数部分位数
     */
    public void setNumberInt(int len) {
        mNumberInt = len;
    }

    /**
     * 检测是否只输一个“.”且小数位数不超限
     */
    private boolean isOnlyPointNumber(String numStr) {
        String check = "^\\d+\\.?\\d{0," + mPrecision + "}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(numStr);
        return matcher.matches();
    }

}
