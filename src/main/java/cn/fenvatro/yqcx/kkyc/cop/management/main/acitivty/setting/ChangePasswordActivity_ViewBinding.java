/*
 * Wires ChangePasswordActivity's four input fields and its confirm button to views found by id in
 * the given root, and routes clicks on that button to submitData. unbind nulls the fields,
 * detaches the click listener and nulls the target, so a second unbind throws.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept only so unbind can remove the click listener from the button.
     */
    private View btnSureView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.text_old_pwd, "field 'etOldPwd'", EditText.class);
        target.rllNewPwd = Utils.findRequiredViewAsType(source, R.id.ll_new_pwd, "field 'rllNewPwd'", LinearLayout.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.text_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.text_sure_pwd, "field 'etSurePwd'", EditText.class);
        View view;
        // One lookup serves both the button field and its click handler; the description names
        // both for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnSure' and method 'submitData'");
        target.btnSure = Utils.castView(view, R.id.btn_next_step, "field 'btnSure'", RoundTextView.class);
        btnSureView = view;
        // The debouncing listener drops further clicks until the first has been handled, so a
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitData();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etOldPwd = null;
        target.rllNewPwd = null;
        target.etNewPwd = null;
        target.etSurePwd = null;
        target.btnSure = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
