/*
 * Keeps one full-screen spinner HUD in a static field: each show dismisses the current one before
 * creating a new dimmed, indeterminate spinner with optional title and detail text, and dismiss
 * closes it.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.content.Context;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 全屏幕进度条展示工具类
 */
public class ProgressHudUtil {
    /**
     * Holds the last HUD created and stays set after dismiss, so a second dismiss acts on the same
     * instance.
     */
    private static KProgressHUD progressHud;

    /**
     * 显示进度条
     *
     * @param context Context
     * @param title   标题
     * @param message 提示信息
     */
    public static void show(Context context, String title, String message, boolean cancellable) {
        // Dismissing first makes a new show replace any spinner still on screen.
        dismiss();

        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);
        // A null or empty title or message leaves that label unset.
        if (!TextUtils.isEmpty(title)) {
            progressHud.setLabel(title);
        }

        if (!TextUtils.isEmpty(message)) {
            progressHud.setDetailsLabel(message);
        }

        // The caller's flag decides cancellability and overrides the true set in the builder
        // chain.
        progressHud.setCancellable(cancellable);
        progressHud.show();
    }

    /**
     * @param context Context
     * @param message 提示信息
     */
    public static void show(Context context, String message, boolean cancellable) {
        dismiss();

        show(context, null, message, cancellable);
    }

    /**
     * @param context Context
     */
    public static void show(Context context) {
        dismiss();

        // The shortest form shows a non-cancellable spinner with no text.
        show(context, null, null, false);
    }

    public static void dismiss() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }
}
