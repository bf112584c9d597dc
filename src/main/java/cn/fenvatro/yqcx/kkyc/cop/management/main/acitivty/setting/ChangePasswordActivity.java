/*
 * Lets the signed-in user change their password. submitData checks the three fields in a fixed
 * order and, only when all checks pass, calls requestChangePassword, which posts the old and new
 * password with the session user's id. On success the server message is shown and
 * ManagerSession.logout is called; on failure only the message is shown. checkPasswordRule signals
 * a pass with an empty string and a failure with the warning text, and submitData relies on that.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码界面
 */

public class ChangePasswordActivity extends BaseActivity implements ActionBarHelper.ActionBarClickListener {

    @BindView(R.id.text_old_pwd)
    EditText etOldPwd;

    @BindView(R.id.ll_new_pwd)
    LinearLayout rllNewPwd;

    @BindView(R.id.text_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.text_sure_pwd)
    EditText etSurePwd;

    @BindView(R.id.btn_next_step)
    RoundTextView btnSure;

    /**
     * Entry point for other screens; needs no extras.
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, ChangePasswordActivity.class);
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);
        ActionBarHelper.setTitleBarWithButtons(this,
                getString(R.string.ui_text_change_pwd),
                R.mipmap.ic_nav_btn_return_normal,
                null, 0, null, this);
    }

    @Override
    protected void initListeners() {

        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etNewPwd.getText().toString().trim().length();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    /**
     * 发送修改密码请求
     *
     * @param oldPassword 旧密码
     * @param password    新密码
     */
    private void requestChangePassword(String oldPassword, String password) {

        ProgressHudUtil.show(this, getResources().getString(R.string.msg_submiting),false);

        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        // Requires a logged-in session, since the id comes from the stored user info.
        params.put("id", ManagerSession.getInfo().getUserInfo().getId());
        ApiClient.getInstance().post("sys/base/user/changePwd", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String message, JSONObject result) {
                // Dismissed before branching so the overlay goes away whether or not the change
                // succeeded.
                ProgressHudUtil.dismiss();
                if (succeed) {
                    showToast(message);
                    ManagerSession.logout(currentActivity);
                }else {
                    showToast(message);
                }
            }
        });
    }

    private String checkPasswordRule(String passWord) {
        // Accepts 8 to 16 ASCII letters and digits that are neither all digits nor all letters:
        // "abcd1234" passes, "12345678" and "abcdefgh" fail, and "ab12" fails on length.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        String remindStr;
        // Null or empty counts as passing, but submitData has already rejected an empty new
        // password before it calls this.
        if (passWord == null || "".equals(passWord) || passWord.matches(regex)) {
            remindStr = "";
        }else {
            remindStr = "密码至少8个字符，最多16个字符，且同时包含字母和阿拉伯数字组合。";
        }
        return remindStr;
    }

    @OnClick(R.id.btn_next_step)
    void submitData() {

        // Checks run as old password, new password, confirmation, then rule; the first failure
        // stops with a toast and focuses the field concerned.
        if (TextUtils.isEmpty(etOldPwd.getText().toString().trim())) {
            showToast(getString(R.string.ui_text_old_pwd_empty));
            etOldPwd.requestFocus();
        } else if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            showToast(getString(R.string.ui_text_new_pwd_empty));
            etNewPwd.requestFocus();
        } else if (!TextUtils.isEmpty(etSurePwd.getText().toString().trim())
                && etNewPwd.getText().toString().trim().equals(etSurePwd.getText().toString().trim())) {
            // Reached only when the confirmation is non-empty and equals the new password, both
            // compared after trimming.
            String ruleMessage = checkPasswordRule(etNewPwd.getText().toString().trim());
            if (!"".equals(ruleMessage)) {
                etSurePwd.requestFocus();
                showToast(ruleMessage);
            }else {
                ProgressHudUtil.show(currentActivity, "",false);
                // Trimmed values are sent, so spaces typed at either end are not part of the
                // password.
                requestChangePassword(etOldPwd.getText().toString().trim(),
                        etNewPwd.getText().toString().trim());
            }
        } else {
            // Covers both an empty confirmation and one that differs from the new password.
            showToast(getString(R.string.ui_text_sure_pwd_error));
            etSurePwd.requestFocus();
        }
    }
}
