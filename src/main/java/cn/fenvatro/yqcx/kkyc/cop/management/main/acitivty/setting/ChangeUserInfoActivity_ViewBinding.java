/*
 * Wires ChangeUserInfoActivity's three text fields and birthday button to views found by id in the
 * given root, and routes clicks: the birthday button calls selectDate and the finish button calls
 * submitData. unbind nulls the fields, detaches both click listeners and nulls the target, so a
 * second unbind throws.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
    private ChangeUserInfoActivity target;

    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View birthdayView;
    /**
     * The activity has no field for the finish button, so this is the only reference to it here.
     */
    private View finishView;

    public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
        this.target = target;

        target.editUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'editUserName'", EditText.class);
        target.editTelephone = Utils.findRequiredViewAsType(source, R.id.text_telephone, "field 'editTelephone'", EditText.class);
        target.editMail = Utils.findRequiredViewAsType(source, R.id.text_mail, "field 'editMail'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_date_of_birth, "field 'buttonBirthDate' and method 'selectDate'");
        target.buttonBirthDate = Utils.castView(view, R.id.button_date_of_birth, "field 'buttonBirthDate'", Button.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectDate();
            }
        });
        // Only the method is named in the error text because no field is bound to this id.
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'submitData'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitData();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editUserName = null;
        target.editTelephone = null;
        target.editMail = null;
        target.buttonBirthDate = null;

        // Both listeners are cleared so that neither button calls into the activity after unbind.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
