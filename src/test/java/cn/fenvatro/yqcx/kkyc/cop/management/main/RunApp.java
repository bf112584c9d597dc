/*
 * Drives the app from its splash screen to the screen after sign-in and prints the texts of each
 * screen it reaches. run lets the splash screen start its successor and opens it with open. When
 * the login fields are present, it fills them, submits, and opens whatever the login screen starts
 * next. open pumps the main looper so replies from background work arrive before texts walks the
 * view tree.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app from its launcher activity against the stand-in server (node
 * stubs/server.js, the app's default server) and signs in as zhangwei, printing each screen's
 * texts. Run with mvn -B test -Dtest=RunApp (the suite does not include it).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Needs an explicit intent, because the class is loaded from its component; a null intent or
     * component fails here. Forty rounds of a 50 ms sleep and an idle give work on other threads
     * about two seconds to post its results back to the main thread before the texts are read.
     */
    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    /**
     * Walks the tree depth-first, so texts come out in layout order. Only leaf TextViews with at
     * least one character print, each as "[text] "; groups add nothing of their own. A group
     * holding a label "OK" and an empty field yields "[OK] ".
     */
    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return children.toString();
        }
        return view instanceof TextView && ((TextView) view).length() > 0 ? "[" + ((TextView) view).getText() + "] " : "";
    }

    @Test
    public void run() throws Exception {
        // Granted up front so runtime permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock two seconds so delayed work posted by the splash screen runs
        // and starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = open(shadowOf(screen).getNextStartedActivity());
        // Only a screen with the username field counts as the login screen; any other screen is
        // printed and the run ends.
        if (screen.findViewById(R.id.txt_login_username) != null) {
            ((EditText) screen.findViewById(R.id.txt_login_username)).setText("zhangwei");
            ((EditText) screen.findViewById(R.id.txt_login_password)).setText("abc12345");
            screen.findViewById(R.id.btn_login_sumbit).performClick();
            // Waits up to 100 rounds of 50 ms and stops early once the login screen finishes.
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            open(shadowOf(screen).getNextStartedActivity());
        }
    }
}
