/*
 * Acts as a launch gate that asks for location, storage and phone-state permissions before routing
 * to the home screen or the login screen. onCreate runs checkPermissions, and onResume runs it
 * again once pendingPermissionCheck has been set. When every permission is already granted, it
 * waits two seconds. Otherwise it requests the missing ones, and onRequestPermissionsResult either
 * proceeds at once or shows a dialog with close-app and settings buttons. navigateAfter picks
 * MainActivity when a session is logged in and LoginActivity otherwise, then finishes the splash.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.copbase.util.AppSettingsHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.ButtonSpec;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * checkPermissions checks each entry, and only the ones not yet granted are requested.
     */
    private String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Set in the dialog's case 1 just before app settings open; onResume clears it and reruns
     * checkPermissions once.
     */
    private boolean pendingPermissionCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingPermissionCheck) {
            // Cleared before the check so that a later resume does not repeat it.
            pendingPermissionCheck = false;
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array leaves enabled true, so navigation goes ahead.
        boolean enabled = true;
        // A single denial is enough to show the dialog; for example, results [0, -1] stop at the
        // second value.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                enabled = false;
                break;
            }
        }
        if (enabled) {
            // Navigates with no delay, unlike the 2000 ms path in checkPermissions.
            navigateAfter(0);
        } else {
            List<ButtonSpec> buttons = new ArrayList<>();
            buttons.add(new ButtonSpec(0, "关闭应用"));
            buttons.add(new ButtonSpec(2, "去设置"));

            DialogHelper.newInstance().showCommonDialog(
                    this,
                    getResources().getString(R.string.msg_warning),
                    "请授予应用位置权限",
                    buttons,
                    new DialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(Dialog dialog, int which) {
                            // Case 0 closes the dialog and finishes the splash. Case 1 sets
                            // pendingPermissionCheck before opening system settings, so onResume
                            // checks again on return.
                            switch (which) {
                                case 0:
                                    dialog.dismiss();
                                    finish();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    SplashActivity.this.pendingPermissionCheck = true;
                                    AppSettingsHelper.openAppSettings(SplashActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    private void navigateAfter(long delayInMilliSeconds) {
        // new Handler() binds to the calling thread's looper; every caller here runs on the main
        // thread, so the runnable runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login state is read when the runnable runs, not when it is posted.
                Class<?> jumpClass = ManagerSession.isLoggedIn() ? MainActivity.class : LoginActivity.class;

                Intent intent = new Intent(SplashActivity.this, jumpClass);
                Bundle bundle = new Bundle();
                // FROM_SPLASH tells the target activity that it was launched from this screen.
                bundle.putBoolean("FROM_SPLASH", true);
                intent.putExtras(bundle);
                SplashActivity.this.startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back does not
                // return to it.
                SplashActivity.this.finish();

                Log.e("error error", "start");
            }
        }, delayInMilliSeconds);
    }

    private void checkPermissions() {
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes at
        // once, with no layout and no permission check.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Set here rather than in onCreate, so a rerun from onResume sets the layout again.
        setContentView(R.layout.activity_splash);

        List<String> unGrantedPermissions = new ArrayList<>();
        for (String p : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(p);
            }
        }
        if (unGrantedPermissions.size() > 0) {
            // Passes request code 0; onRequestPermissionsResult never reads requestCode.
            ActivityCompat.requestPermissions(this, unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]), 0);
        } else {
            // Nothing is missing, so the splash stays up for two seconds before navigating.
            navigateAfter(2000);
        }
    }
}
