package com.parkingwang.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the parkingwang vehicle keyboard's KeyboardInputController (not served by any
 * registry): holds the input listeners; the debug and focus switches are only kept.
 */
public class KeyboardInputController {

    final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean debugEnabled;
    private boolean switchVerifyFocus;

    public KeyboardInputController setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public KeyboardInputController setSwitchVerifyFocus(boolean switchVerifyFocus) {
        this.switchVerifyFocus = switchVerifyFocus;
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }
}
