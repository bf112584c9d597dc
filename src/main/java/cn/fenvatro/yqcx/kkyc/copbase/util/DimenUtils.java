/*
 * Converts dp to whole pixels for the screen density.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.content.Context;

public class DimenUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: 5dp at density 1.5 gives 7.5, plus 0.5 is 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
