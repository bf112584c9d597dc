/*
 * Covers the main module's flows against BackendTest's mock server. Splash routes to login or main
 * and offers settings when permissions are denied. Login validates its fields and saves the
 * session, and the main screen shows the update prompt, drawer, home list, camera menu and logout.
 * Further tests check that the home list survives recreation and a refresh, that menu assets name
 * declared activities, and cover the profile and password edits, the reminder list and a kick-off.
 * Most tests log in or register answers first, build the activity, then await the request path so
 * responses are delivered before they assert.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.AboutAppActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.LoginActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MainActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MyApplicationActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.SplashActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.msg.MessageActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting.ChangePasswordActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.setting.ChangeUserInfoActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCarCardTransitActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCardTransitActivity;

import com.mob.pushsdk.MobPush;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainFlowTest extends BackendTest {

    /**
     * The same three permissions are granted or denied together, and splash is expected to request
     * all three in one call.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Each call pops the next started intent, so calls must follow the order in which the screen
     * started activities.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so that splash's delayed routing runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void splashOpensLoginOrMainAndOffersSettingsWhenDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With permissions granted and no session, splash opens login; after login() the same
        // route leads to main.
        assertEquals(LoginActivity.class.getName(), splashTarget());
        login();
        assertEquals(MainActivity.class.getName(), splashTarget());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // The value 0 is PERMISSION_GRANTED, so only the second permission is denied here. The
        // test then takes the "去设置" button, which must open the app's details settings.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // This time only the first permission is denied, and the test takes "关闭应用", which must
        // finish splash.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭应用"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndSavesTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.txt_login_username);
        EditText password = login.findViewById(R.id.txt_login_password);
        View submit = login.findViewById(R.id.btn_login_sumbit);
        user.setText("zhangwei");
        // Submit stays disabled while only the user name is filled and is enabled once both fields
        // have text.
        assertFalse(submit.isEnabled());
        password.setText("abc12345");
        assertTrue(submit.isEnabled());

        user.setText("");
        click(submit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the user name cleared, the click must show an alert naming the missing user name,
        // and no request is awaited.
        assertNotNull(find(dialog.getWindow().getDecorView(), login.getString(R.string.msg_alert_login_need_username)));

        user.setText("zhangwei");
        // A failed login must show the server message as a toast and save no session.
        serveFailure("sys/auth/appLogin", "用户名或密码错误");
        click(submit);
        await("sys/auth/appLogin");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ManagerSession.getInfo());

        // A successful login stores the token, user and company. The user's objId "O1" is expected
        // to become the push alias.
        serve("sys/auth/appLogin", "{\"token\":\"tk\",\"userInfo\":{\"id\":\"U1\",\"objId\":\"O1\",\"userName\":\"张伟\"},"
                + "\"companyInfo\":{\"id\":\"C001\",\"companyName\":\"畅行北京\"}}");
        click(submit);
        // The login body is JSON carrying the typed username and password exactly as entered.
        JSONObject body = new JSONObject(await("sys/auth/appLogin").getBody().readUtf8());
        assertEquals("zhangwei", body.getString("username"));
        assertEquals("abc12345", body.getString("password"));
        assertEquals("tk", ManagerSession.getInfo().getToken());
        assertEquals("张伟", ManagerSession.getInfo().getUserInfo().getUserName());
        assertEquals("畅行北京", ManagerSession.getInfo().getCompanyInfo().getCompanyName());
        assertEquals("O1", MobPush.getAlias());
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
    }

    private ActivityController<MainActivity> startMain() throws Exception {
        login();
        // isUpgrade 1 with isForce "0" is expected to produce an update dialog showing the
        // description.
        serve("con/dri/v1.0/upgrade/forApp", "{\"isUpgrade\":1,\"isForce\":\"0\",\"apkUrl\":\"http://h/a.apk\",\"description\":\"新版本说明\"}");
        // The totals 12, 7 and 3 are what home row 0 is later checked for, namely "12" and "3".
        serve("cm/qs/holdings/vehicleType", "[{\"num\":12},{\"num\":7},{\"num\":3}]");
        // bizType 1 with total 3 becomes the "3" badge on 证照到期, and the zero total shows no badge.
        serve("cm/homePage/remind/statistics", "[{\"bizType\":1,\"total\":3},{\"bizType\":3,\"total\":0}]");
        // The controller is returned, not the activity, so that tests can recreate, pause and
        // resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Awaiting statistics skips the earlier upgrade and vehicle-type requests, and the idle
        // after the match delivers their answers too.
        await("cm/homePage/remind/statistics");
        return main;
    }

    @Test
    public void mainShowsDrawerUpdatePromptAndHome() throws Exception {
        MainActivity main = startMain().get();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本说明"));
        assertEquals("张伟", ((TextView) main.findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("畅行北京", ((TextView) main.findViewById(R.id.text_bar_title)).getText().toString());

        RecyclerView drawer = main.findViewById(R.id.list_menu);
        // Four entries open screens and a fifth, 退出登陆, logs out.
        assertEquals(5, drawer.getAdapter().getItemCount());
        String[] entries = {"我的申请", "更改头像", "更改密码", "关于APP"};
        Class<?>[] screens = {MyApplicationActivity.class, ChangeUserInfoActivity.class, ChangePasswordActivity.class, AboutAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(row(drawer, entries[i]));
            assertEquals(screens[i].getName(), next(main));
        }

        RecyclerView home = main.findViewById(R.id.scrollView_menu);
        // Both numbers are searched for in the same row 0 built from the adapter, as exact texts.
        assertNotNull(find(row(home, 0), "12"));
        assertNotNull(find(row(home, 0), "3"));
        assertEquals(View.VISIBLE, row(home, "证照到期").findViewById(R.id.text_msg_count).getVisibility());
        assertEquals("3", ((TextView) row(home, "证照到期").findViewById(R.id.text_msg_count)).getText().toString());
        // Only 证照到期 gets a visible count; the rows with no positive total keep theirs gone.
        assertEquals(View.GONE, row(home, "违章处理").findViewById(R.id.text_msg_count).getVisibility());
        assertEquals(View.GONE, row(home, "保险到期").findViewById(R.id.text_msg_count).getVisibility());
        click(row(home, "驾驶证识别"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OCRCardTransitActivity.class.getName(), started.getComponent().getClassName());
        // The TYPE extra tells the shared OCR transit screen which card it is reading.
        assertEquals("TYPE_DRIVER_CARD", started.getStringExtra("TYPE"));

        click(main.findViewById(R.id.image_button_camera));
        // The camera button opens a dialog whose own list holds the recognition entries.
        RecyclerView camera = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        click(row(camera, "行驶证识别"));
        assertEquals(OCRCarCardTransitActivity.class.getName(), next(main));

        click(row(drawer, "退出登陆"));
        // The logout request carries login()'s token "t1" as a query parameter. await matches the
        // path without the query, while getPath() keeps it.
        assertEquals("/dm/dri/auth/logout?token=t1", await("dm/dri/auth/logout").getPath());
        assertNull(ManagerSession.getInfo());
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void homeStaysOneListThroughRecreationAndARefresh() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // Recreating the activity sends statistics again, and the content container must still
        // hold one child, not a duplicate.
        main.recreate();
        await("cm/homePage/remind/statistics");
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.ll_main_content)).getChildCount());

        // The totals of a refresh arrive first; the list scrolls before the notice counts do.
        RecyclerView home = main.get().findViewById(R.id.scrollView_menu);
        // The full row count is recorded before the refresh so the list can be compared with it
        // once the refresh finishes.
        int rows = home.getAdapter().getItemCount();
        // A 300-pixel-high list gives scrollBy(0, 200) room to actually scroll.
        home.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 480, 300);
        // Pausing and resuming starts the refresh that this test catches halfway through.
        main.pause().resume();
        // Runs main looper tasks one at a time until the adapter drops to a single item, or five
        // seconds pass. Stopping at exactly one item leaves the test inside the window where the
        // totals have arrived but the notice counts have not.
        for (long end = System.currentTimeMillis() + 5000; home.getAdapter().getItemCount() != 1 && System.currentTimeMillis() < end; ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(1, home.getAdapter().getItemCount());
        // The scroll happens while only one row exists. Once the counts arrive, the list must
        // return to its original row count.
        home.scrollBy(0, 200);
        await("cm/homePage/remind/statistics");
        assertEquals(rows, home.getAdapter().getItemCount());
    }

    @Test
    public void menusNameDeclaredScreens() throws Exception {
        for (String menu : new String[]{"menu_main_home_menu.json", "menu_main_home_camera.json", "menu_main_my_application.json"}) {
            // The pattern needs exactly one space after the colon, so the asset text must keep
            // that spacing for any className to be found.
            Matcher screen = Pattern.compile("\"className\": \"([^\"]+)\"").matcher(
                    PhotoPickerHelper.readAssetText(RuntimeEnvironment.getApplication(), menu));
            while (screen.find()) {
                // getActivityInfo throws for an undeclared activity, and because the method throws
                // Exception that fails the test.
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                        new ComponentName(RuntimeEnvironment.getApplication(), screen.group(1)), 0);
            }
        }
    }

    @Test
    public void myApplicationAndAboutShowTheirContent() {
        MyApplicationActivity apps = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
        RecyclerView list = apps.findViewById(R.id.scrollView_menu);
        assertNotNull(find(row(list, 0), "我的申请"));
        assertNotNull(find(row(list, 1), "验车申请"));

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void changeUserInfoChecksAndSavesTheEdit() throws Exception {
        login();
        ChangeUserInfoActivity edit = Robolectric.buildActivity(ChangeUserInfoActivity.class).setup().get();
        EditText phone = edit.findViewById(R.id.text_telephone);
        // The phone field is filled in from the session that login() saved.
        assertEquals("13800000000", phone.getText().toString());
        phone.setText("");
        click(edit.findViewById(R.id.btn_finish));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000000");
        ((TextView) edit.findViewById(R.id.button_date_of_birth)).setText("1990-03-05");
        serve("sys/base/user/v1.6/appUpdate", "null");
        click(edit.findViewById(R.id.btn_finish));
        JSONObject body = new JSONObject(await("sys/base/user/v1.6/appUpdate").getBody().readUtf8());
        assertEquals("U1", body.getString("id"));
        assertEquals("1990-03-05 00:00", body.getString("birthday"));
        assertEquals("13900000000", ManagerSession.getInfo().getUserInfo().getPhone());
        assertEquals("1990-03-05", ManagerSession.getInfo().getUserInfo().getBirthday());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changePasswordFollowsItsRulesThenEndsTheSession() throws Exception {
        login();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = change.findViewById(R.id.text_old_pwd);
        EditText pwd = change.findViewById(R.id.text_new_pwd);
        EditText sure = change.findViewById(R.id.text_sure_pwd);
        View submit = change.findViewById(R.id.btn_next_step);
        // Each case holds the old password, the new one, the confirmation and the expected toast.
        // The cases follow the order of the checks: old password empty, new password empty,
        // confirmation mismatch, then digits only, letters only and too short (six characters).
        String[][] cases = {{"", "", "", change.getString(R.string.ui_text_old_pwd_empty)},
                {"old12345", "", "", change.getString(R.string.ui_text_new_pwd_empty)},
                {"old12345", "abcd1234", "abcd1235", change.getString(R.string.ui_text_sure_pwd_error)},
                {"old12345", "12345678", "12345678", "密码至少8个字符，最多16个字符，且同时包含字母和阿拉伯数字组合。"},
                {"old12345", "abcdefgh", "abcdefgh", "密码至少8个字符，最多16个字符，且同时包含字母和阿拉伯数字组合。"},
                {"old12345", "abc123", "abc123", "密码至少8个字符，最多16个字符，且同时包含字母和阿拉伯数字组合。"}};
        for (String[] c : cases) {
            old.setText(c[0]);
            pwd.setText(c[1]);
            sure.setText(c[2]);
            click(submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No invalid case is allowed to reach the server.
        assertEquals(0, server.getRequestCount());

        // The old password is still "old12345" from the last case. The confirmation's surrounding
        // spaces must not count as a mismatch, and the password sent is the new field's
        // "abcd1234".
        pwd.setText("abcd1234");
        sure.setText(" abcd1234 ");
        serve("sys/base/user/changePwd", "null");
        click(submit);
        RecordedRequest request = await("sys/base/user/changePwd");
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("old12345", body.getString("oldPassword"));
        assertEquals("abcd1234", body.getString("password"));
        assertEquals("U1", body.getString("id"));
        // A successful change must clear the session and send the user to login.
        assertNull(ManagerSession.getInfo());
        assertEquals(LoginActivity.class.getName(), next(change));
    }

    @Test
    public void messagesListTheOpenReminders() throws Exception {
        login();
        // Of the three reminders, the one with total 0 is dropped and each remaining one is shown
        // as its description followed by "：N条".
        serve("cm/homePage/remind/statistics", "[{\"bizType\":1,\"bizTypeDesc\":\"证照到期\",\"total\":3},"
                + "{\"bizType\":4,\"bizTypeDesc\":\"待保养\",\"total\":0},{\"bizType\":6,\"bizTypeDesc\":\"待交车\",\"total\":1}]");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        await("cm/homePage/remind/statistics");
        RecyclerView list = messages.findViewById(R.id.rlv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(find(row(list, 0), "证照到期：3条"));
        assertNotNull(find(row(list, 1), "待交车：1条"));
    }

    @Test
    public void kickOffEndsTheSessionAndOpensLogin() throws Exception {
        login();
        // Only this test's application may take the kick-off (each test's application subscribed).
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof ManagerApplication && subscriber != RuntimeEnvironment.getApplication()) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // The app must treat this failing statistics answer, with this code, as a kick-off.
        answer("cm/homePage/remind/statistics", "{\"success\":false,\"code\":22101}");
        Robolectric.buildActivity(MessageActivity.class).setup();
        await("cm/homePage/remind/statistics");
        assertNull(ManagerSession.getInfo());
        // Login is started from the application rather than from the message screen, so the
        // application's started intents are checked.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
