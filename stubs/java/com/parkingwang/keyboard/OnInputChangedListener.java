package com.parkingwang.keyboard;

/**
 * Stand-in for the parkingwang vehicle keyboard's OnInputChangedListener (not served by any
 * registry).
 */
public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
