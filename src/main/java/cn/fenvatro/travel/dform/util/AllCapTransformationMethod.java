/*
 * Display-only transformation for text views that swaps ASCII lowercase letters for their
 * uppercase forms.
 */
package cn.fenvatro.travel.dform.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入内容以大写显示（isAllCap为false时原样显示），保存的值不变
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private boolean isAllCap;

    public AllCapTransformationMethod(boolean isAllCap) {
        this.isAllCap = isAllCap;
    }

    @Override
    protected char[] getOriginal() {
        // The base class replaces each character of getOriginal with the one at the same index in
        // getReplacement, so 'b' at index 1 shows as 'B'. Empty arrays replace nothing.
        return isAllCap ? LOWER : new char[0];
    }

    @Override
    protected char[] getReplacement() {
        return isAllCap ? UPPER : new char[0];
    }
}
