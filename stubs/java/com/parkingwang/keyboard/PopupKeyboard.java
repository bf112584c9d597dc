package com.parkingwang.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

/**
 * Stand-in for the parkingwang vehicle keyboard's PopupKeyboard (not served by any registry). The
 * plate is typed with the system keyboard into the stand-in InputView; every change reaches the
 * controller's listeners, complete from 7 characters on, and the keyboard's OK key completes it.
 */
public class PopupKeyboard {

    private final Context context;
    private final KeyboardEngine engine = new KeyboardEngine();
    private final KeyboardInputController controller = new KeyboardInputController();

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public void attach(final InputView inputView, Dialog dialog) {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (OnInputChangedListener listener : controller.listeners) {
                    listener.onChanged(inputView.getNumber(), inputView.getNumber().length() >= 7);
                }
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                for (OnInputChangedListener listener : controller.listeners) {
                    listener.onCompleted(inputView.getNumber(), false);
                }
                return actionId == EditorInfo.IME_ACTION_DONE;
            }
        });
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    /**
     * This hides the system keyboard of the window, where the library hides its own popup
     * keyboard.
     */
    public void dismiss(Window window) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }
}
