/*
 * Runs the login screen: edits in the two fields decide whether the submit button is enabled,
 * submit checks the fields and posts the credentials to sys/auth/appLogin, and a successful reply
 * is parsed into user and company models. Those models and the token are stored together as one
 * ManagerInfo in ManagerSession before MainActivity starts and this screen finishes. Any failure
 * keeps the user here with a toast.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CompanyInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.KeyboardUtil;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;

import com.google.gson.Gson;
import com.mob.pushsdk.MobPush;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 运管端登录页面
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.txt_login_username)
    EditText mTextUsername;
    @BindView(R.id.txt_login_password)
    EditText mTextPassword;
    @BindView(R.id.btn_login_sumbit)
    Button mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the content is laid out behind the status bar; the flags are set
        // before the layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(android.R.id.content).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_login);
        // Binding wires the three fields and the click and text listeners, so it must come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login_sumbit)
    void submit() {
        KeyboardUtil.hideKeyboard(this);
        login();
    }

    /**
     * Runs after any edit in either field, so the button always reflects both fields; the editable
     * argument is ignored.
     */
    @OnTextChanged(value = {R.id.txt_login_username, R.id.txt_login_password},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // Enabled only when both fields hold at least one character; whitespace counts, so a
        // single space is enough.
        if (mTextUsername.getText().length() > 0 && mTextPassword.getText().length() > 0) {
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
        }
    }

    /**
     * Shows a cancelable error alert; its button moves focus back to focusView and, for an
     * EditText, reopens the keyboard. A null focusView just closes the alert.
     */
    private void showErrorDialog(int messageResId, final View focusView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.msg_alert_title_error));
        builder.setMessage(getResources().getString(messageResId));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.msg_alert_default_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (focusView != null) {
                    focusView.requestFocus();
                    if (focusView instanceof EditText) {
                        KeyboardUtil.showKeyboard(LoginActivity.this, (EditText) focusView);
                    }
                }
            }
        });
        builder.show();
    }

    private void login() {
        String username = mTextUsername.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showErrorDialog(R.string.msg_alert_login_need_username, mTextUsername);
            return;
        }

        String password = mTextPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showErrorDialog(R.string.msg_alert_login_need_password, mTextPassword);
            return;
        }

        // The progress indicator is dismissed first thing in the callback, on success and failure
        // alike.
        ProgressHudUtil.show(this, getResources().getString(R.string.msg_progress_login), false);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // The callback gets a success flag, the raw reply text and the parsed JSON; on failure the
        // raw text is what the toast shows.
        ApiClient.getInstance().post("sys/auth/appLogin", map, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String respond, JSONObject json) {
                ProgressHudUtil.dismiss();
                if (success) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // Login goes ahead only when data.userInfo is present; a missing data or
                        // userInfo falls through to the model-error toast below.
                        JSONObject userJson = data.optJSONObject("userInfo");
                        if (userJson != null) {
                            Gson gson = new Gson();
                            UserInfo userInfo = gson.fromJson(userJson.toString(), UserInfo.class);

                            // Registers the user's objId as this device's push alias.
                            MobPush.setAlias(userInfo.getObjId());

                            JSONObject companyJson = data.optJSONObject("companyInfo");
                            // companyInfo is optional; when absent, ManagerInfo keeps its initial
                            // company value.
                            CompanyInfo companyInfo = null;
                            if (companyJson != null) {
                                companyInfo = gson.fromJson(companyJson.toString(), CompanyInfo.class);
                            }

                            ManagerInfo info = new ManagerInfo();
                            if (companyInfo != null) {
                                info.setCompanyInfo(companyInfo);
                            }
                            info.setUserInfo(userInfo);
                            // optString yields an empty string when token is absent, so an empty
                            // token is stored rather than null.
                            info.setToken(data.optString("token"));

                            ManagerSession.saveInfo(info);

                            // Marks the start as coming from login with FROM_LOGIN set to true;
                            // finish() removes this screen so Back does not return to it.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FROM_LOGIN", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    Toast.makeText(LoginActivity.this, "登录模型错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, respond, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
