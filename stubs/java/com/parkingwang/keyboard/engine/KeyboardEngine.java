package com.parkingwang.keyboard.engine;

/**
 * Stand-in for the parkingwang vehicle keyboard's KeyboardEngine (not served by any registry).
 * The stand-in uses the system keyboard, which has its own OK key, so the setting is only kept.
 */
public class KeyboardEngine {

    private boolean hideOKKey;

    public void setHideOKKey(boolean hideOKKey) {
        this.hideOKKey = hideOKKey;
    }
}
