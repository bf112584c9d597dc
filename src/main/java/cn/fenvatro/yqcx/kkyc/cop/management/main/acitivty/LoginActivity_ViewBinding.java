/*
 * ButterKnife binding for LoginActivity: the constructor finds the two text fields and the submit
 * button, assigns them to the activity, and attaches listeners that forward to afterTextChanged
 * and submit. Each view and watcher is kept so unbind can detach exactly those listeners and null
 * the fields; a binding can be unbound only once.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View usernameView;
    private TextWatcher usernameWatcher;
    private View passwordView;
    private TextWatcher passwordWatcher;
    private View loginButtonView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not an EditText.
        view = Utils.findRequiredView(source, R.id.txt_login_username, "field 'mTextUsername' and method 'afterTextChanged'");
        target.mTextUsername = Utils.castView(view, R.id.txt_login_username, "field 'mTextUsername'", EditText.class);
        this.usernameView = view;
        // Only the after-text callback is forwarded; the other two are empty. Both fields share
        // the same target method.
        usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(usernameWatcher);

        view = Utils.findRequiredView(source, R.id.txt_login_password, "field 'mTextPassword' and method 'afterTextChanged'");
        target.mTextPassword = Utils.castView(view, R.id.txt_login_password, "field 'mTextPassword'", EditText.class);
        this.passwordView = view;
        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordWatcher);

        view = Utils.findRequiredView(source, R.id.btn_login_sumbit, "field 'mLoginButton' and method 'submit'");
        target.mLoginButton = Utils.castView(view, R.id.btn_login_sumbit, "field 'mLoginButton'", Button.class);
        this.loginButtonView = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a fast double tap normally calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first; the kept views then let each watcher and the click listener be
        // removed from the exact view they were added to.
        target.mTextUsername = null;
        target.mTextPassword = null;
        target.mLoginButton = null;

        ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
        usernameWatcher = null;
        usernameView = null;

        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
