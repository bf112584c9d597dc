/*
 * Builds and shows platform dialogs from one Context and one Params object, and remembers the last
 * dialog shown in a static field shared by all instances. Every alert method ends in show(), which
 * records the dialog there. This lets the static dismiss() close it from anywhere without holding
 * the instance.
 */
package cn.fenvatro.travel.dform.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;

/**
 * 弹窗工具：create后调用alertXxx弹出，当前弹窗可由dismiss()关闭
 */
public class DialogUtil {
    /**
     * Holds only the most recent dialog; show() replaces the reference without closing an earlier
     * dialog that is still on screen.
     */
    private static Dialog dialog;
    private Context context;
    private Params params;

    private DialogUtil(Context context, Params params) {
        this.context = context;
        this.params = params;
    }

    public static DialogUtil create(Context context) {
        // Default Params: centred, wrap-content width and height, and the dialog's own window
        // background.
        return new DialogUtil(context, new Params.Builder().build());
    }

    public static DialogUtil create(Context context, Params params) {
        return new DialogUtil(context, params);
    }

    /**
     * 关闭当前弹窗
     */
    public static void dismiss() {
        // Checks isShowing so a dialog already closed by the user is not dismissed again, then
        // clears the reference either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 日期选择，month从0开始
     */
    public void alertDate(int year, int month, int day, boolean cancelable, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, month, day);
        datePickerDialog.setCancelable(cancelable);
        show(datePickerDialog);
    }

    /**
     * 时间选择
     */
    public void alertTime(int hour, int minute, boolean is24Hour, boolean cancelable, TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, hour, minute, is24Hour);
        timePickerDialog.setCancelable(cancelable);
        show(timePickerDialog);
    }

    /**
     * 单选列表，选中后关闭
     */
    public void alertSingle(String title, ArrayList<String> items, int checkedItem, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A checkedItem of -1 preselects nothing. The listener runs before the dialog closes and
        // is called without a null check, so it must not be null.
        builder.setSingleChoiceItems(items.toArray(new String[0]), checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onClick(dialogInterface, which);
                dialogInterface.dismiss();
            }
        });
        show(builder.create());
    }

    /**
     * 以自定义视图弹窗，位置、宽高和背景取自Params
     */
    public void alertView(View view) {
        Dialog viewDialog = new Dialog(context);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(view);
        show(viewDialog);
        // Gravity and size are applied to the window after show(), so they act on the dialog that
        // is already on screen.
        Window window = viewDialog.getWindow();
        if (window != null) {
            window.setGravity(params.gravity);
            // Width is either the full window width or wrap content. Height is passed straight
            // through, so it may be a pixel value or a LayoutParams constant.
            window.setLayout(params.matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    params.height);
            // 0 means keep the dialog's own background, so a fully transparent colour, which is
            // also 0, cannot be chosen this way.
            if (params.windowBackground != 0) {
                window.setBackgroundDrawable(new ColorDrawable(params.windowBackground));
            }
        }
    }

    private void show(Dialog newDialog) {
        dialog = newDialog;
        dialog.show();
    }

    /**
     * Immutable once built; only the Builder can create one.
     */
    public static class Params {
        private int gravity;
        private boolean matchWidth;
        private int height;
        private int windowBackground;

        private Params(Builder builder) {
            gravity = builder.gravity;
            matchWidth = builder.matchWidth;
            height = builder.height;
            windowBackground = builder.windowBackground;
        }

        public static class Builder {
            private int gravity = Gravity.CENTER;
            private boolean matchWidth;
            /**
             * WRAP_CONTENT unless a pixel height or another LayoutParams constant is set.
             */
            private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            private int windowBackground;

            public Builder gravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder matchWidth(boolean matchWidth) {
                this.matchWidth = matchWidth;
                return this;
            }

            public Builder height(int height) {
                this.height = height;
                return this;
            }

            public Builder windowBackground(int windowBackground) {
                this.windowBackground = windowBackground;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }
}
