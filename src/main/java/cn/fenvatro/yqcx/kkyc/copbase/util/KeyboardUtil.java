/*
 * Static helpers for an Activity's soft keyboard and status bar: hiding uses the window token of
 * the content view, showing asks the input method manager for an implicit show on an EditText, and
 * the status bar color is set only from API 21.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * 隐藏输入键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        IBinder iBinder = view.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method is active there is nothing to hide, so the call is skipped.
        if (inputMethodManager.isActive()) {
            // HIDE_NOT_ALWAYS keeps a keyboard on screen if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入键盘
     */
    public static void showKeyboard(final Activity activity, final EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a hint; the keyboard appears only when the EditText has focus in the
        // current window.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * 设置状态栏背景颜色
     */
    public static void setStatusBarColor(final Activity activity, int color) {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On older releases the call is skipped and the color is left unchanged.
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
