/*
 * Shows a dialog for entering a vehicle plate number, with the parkingwang popup keyboard attached
 * to an InputView. The caller may set an initial number and an OK listener before showing.
 * onViewCreated fills the input with that number, wires up the keyboard, and makes the OK button
 * run the listener and then dismiss. getNumber reads the InputView, so it works only after the
 * view has been created.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

public class VehicleNumberDialog extends DialogFragment {

    /**
     * An empty value means the input starts blank.
     */
    private String initialNumber = "";
    private InputView inputView;
    private PopupKeyboard keyboard;
    private View.OnClickListener okClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vehicle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener is optional. It runs before dismiss(), so it can still call
                // getNumber().
                if (null != okClickListener) {
                    okClickListener.onClick(view);
                }
                dismiss();
            }
        });
        // Kept in a field because getNumber and the posted runnable below read it after this
        // method returns.
        inputView = view.findViewById(R.id.input_view);
        inputView.performFirstFieldView();
        if(!TextUtils.isEmpty(initialNumber)) {
            inputView.updateNumber(initialNumber);
        }
        inputView.setItemBorderSelectedColor(getContext().getResources().getColor(R.color.colorPrimary));
        // Posted to the view's message queue so it runs after the current layout pass, once the
        // prefill above is in place.
        inputView.post(new Runnable() {
            @Override public void run() {
                inputView.performLastPendingFieldView();
            }
        });

        // A new keyboard is built each time the view is created, tied to this input and to this
        // dialog.
        keyboard = new PopupKeyboard(getContext());
        keyboard.attach(inputView, getDialog());
        keyboard.getKeyboardEngine().setHideOKKey(false);
        keyboard.getController().setDebugEnabled(true).setSwitchVerifyFocus(true);
        keyboard.getController().addOnInputChangedListener(new OnInputChangedListener(){
            @Override
            public void onChanged(String keyName, boolean isShowing) {
                if (isShowing) {
                    // The dialog's window is passed so the keyboard closes inside the dialog it
                    // was attached to.
                    keyboard.dismiss(getDialog().getWindow());
                }
            }
            @Override
            public void onCompleted(String keyName, boolean isHiding) {
                // Completing input always closes the keyboard, whether or not it was already
                // hiding.
                keyboard.dismiss(getDialog().getWindow());
            }
        });
    }

    public String getNumber ()
    {
        // Throws NullPointerException if called before onViewCreated, since inputView is still
        // null then.
        return inputView.getNumber();
    }

    /**
     * 设置点击事件
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void showDialog (FragmentManager manager)
    {
        // getTag is null when the dialog has never been added, so a first show adds it with no
        // tag.
        super.show(manager, getTag());
    }

    /**
     * Takes effect only when called before the view is created; the number is read once in
     * onViewCreated and later changes are not pushed to the InputView.
     */
    public void setInitialNumber (String initialNumber)
    {
        this.initialNumber = initialNumber;
    }
}
