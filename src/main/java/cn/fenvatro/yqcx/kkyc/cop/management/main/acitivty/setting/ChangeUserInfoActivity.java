/*
 * Lets the signed-in user edit their name, phone, email and birthday. initViews copies each
 * non-empty value from the session's user info into its field, and selectDate writes a yyyy-MM-dd
 * date from a picker onto the birthday button. submitData requires phone and name, posts every
 * field with the user id, and only after the server accepts does it write the same values back
 * into the session info, save it and close the screen. The birthday button's text is the value
 * that is sent and stored.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改用户信息界面
 */

public class ChangeUserInfoActivity extends BaseActivity implements ActionBarHelper.ActionBarClickListener {

    @BindView(R.id.text_user_name)
    EditText editUserName;

    @BindView(R.id.text_telephone)
    EditText editTelephone;

    @BindView(R.id.text_mail)
    EditText editMail;

    @BindView(R.id.button_date_of_birth)
    Button buttonBirthDate;

    /**
     * Last date picked; submitData and the session update read the button text, not this field.
     */
    Date birthday;

    public static void start(Context context) {
        ActivityLauncher.start(context, ChangeUserInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected void initViews() {

        ButterKnife.bind(this);
        ActionBarHelper.setTitleBarWithButtons(this,
                getString(R.string.ui_text_change_user_info),
                R.mipmap.ic_nav_btn_return_normal,
                null, 0, null, this);

        // A field keeps its layout text when the stored value is empty; all of these read the
        // stored session info, so a logged-in session is required.
        if (!TextUtils.isEmpty(ManagerSession.getInfo().getUserInfo().getUserName())) {
            editUserName.setText(ManagerSession.getInfo().getUserInfo().getUserName());
        }

        if (!TextUtils.isEmpty(ManagerSession.getInfo().getUserInfo().getPhone())) {
            editTelephone.setText(ManagerSession.getInfo().getUserInfo().getPhone());
        }

        if (!TextUtils.isEmpty(ManagerSession.getInfo().getUserInfo().getEmail())) {
            editMail.setText(ManagerSession.getInfo().getUserInfo().getEmail());
        }

        if (!TextUtils.isEmpty(ManagerSession.getInfo().getUserInfo().getBirthday())) {
            buttonBirthDate.setText(ManagerSession.getInfo().getUserInfo().getBirthday());
        }
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.btn_finish)
    void submitData() {

        // Phone is checked before name, so with both empty only the phone message shows; neither
        // value is trimmed, so a value of only spaces passes.
        if (TextUtils.isEmpty(editTelephone.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(editUserName.getText().toString())) {
            showToast("用户名不能为空");
            return;
        }

        ProgressHudUtil.show(this, getResources().getString(R.string.msg_submiting),false);

        Map<String, String> params = new HashMap<>();
        // A picked date "1990-05-01" is sent as "1990-05-01 00:00"; with no date, the empty string
        // is sent.
        params.put("birthday", !"".equals(buttonBirthDate.getText().toString()) ? buttonBirthDate.getText().toString() + " 00:00" : "");
        params.put("email", editMail.getText().toString());
        params.put("phone", editTelephone.getText().toString());
        params.put("userName", editUserName.getText().toString());
        params.put("id", ManagerSession.getInfo().getUserInfo().getId());
        ApiClient.getInstance().post("sys/base/user/v1.6/appUpdate", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean succeed, String message, JSONObject result) {
                ProgressHudUtil.dismiss();
                // The session copy is changed only on success, so a rejected update leaves the
                // stored info unchanged.
                if (succeed){

                    ManagerInfo managerInfo = ManagerSession.getInfo();
                    UserInfo userInfo = managerInfo.getUserInfo();
                    // Stored without the " 00:00" suffix, in the same form initViews puts back on
                    // the button.
                    userInfo.setBirthday(buttonBirthDate.getText().toString());
                    userInfo.setEmail(editMail.getText().toString());
                    userInfo.setPhone(editTelephone.getText().toString());
                    userInfo.setUserName(editUserName.getText().toString());
                    managerInfo.setUserInfo(userInfo);
                    ManagerSession.saveInfo(managerInfo);

                    showToast("修改成功");
                    // Closes only on success; on failure the screen stays open with the entered
                    // values so the user can retry.
                    finish();
                }else {
                    showToast(message);
                }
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

    @OnClick(R.id.button_date_of_birth)
    void selectDate() {

        hideKeyboardOfFocusedView();
        // The picker always opens on today's date, not on the birthday already shown.
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        // Calendar.DATE is the day of month, and both Calendar and the picker count months from 0,
        // so the values pass straight through.
        int currentDate = calendar.get(Calendar.DATE);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                //Date类中所有年份都需要-1900，所有的月份都从0开始
                birthday = new Date(year - 1900, month, dayOfMonth, 0, 0);
                // For year 1990, month 4 and day 1 the button shows "1990-05-01", the form that
                // submitData extends with " 00:00".
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                buttonBirthDate.setText(df.format(birthday));
            }
        }, currentYear, currentMonth, currentDate).show();
    }

    /**
     * Hides the soft keyboard of whichever view has focus so that it does not stay open over the
     * date picker.
     */
    private void hideKeyboardOfFocusedView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so it is checked before asking for
        // its window token.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
