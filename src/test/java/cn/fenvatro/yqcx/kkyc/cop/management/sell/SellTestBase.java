/*
 * Extends BackendTest's mock server with the reply envelope, request matching, looper-driven waits
 * and view lookups that the sell-flow tests use, all on a tall screen qualifier. Every helper
 * idles the main looper after acting, because clicks, replies and page builds post their work
 * there instead of running it inline. The @After step replaces the default EventBus so that
 * subscribers left over from one test cannot receive the next test's events.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.MotionEvent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend of BackendTest, and helpers to wait for callbacks and find views.
 */
@Config(qualifiers = "w480dp-h1600dp")
public abstract class SellTestBase extends BackendTest {

    @After
    public void resetBus() throws Exception {
        // Screens left open by a test stay subscribed; a fresh bus keeps one test's screens out of the next.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // defaultInstance is private, so it is opened by reflection; setting it to null makes the
        // next getDefault call build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Answers the upload token and Qiniu's form upload (at "/", the upload host pointed here): the file is http://files.test/ + key. */
    protected void answerUpload(String key) {
        // Points the uploader at the mock server, by host and port only.
        FileUploader.setUploadHost(server.getHostName() + ":" + server.getPort());
        // The policy part of the token is encoded URL-safe and without line breaks.
        String policy = Base64.encodeToString("{\"scope\":\"fleet\",\"deadline\":4102444800}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        answer("ftp/file/getUploadToken", ok("{\"token\":\"ak:sign:" + policy + "\",\"domain\":\"http://files.test/\"}"));
        // The upload reply gives only the key; the file address joins the domain from the token
        // reply with that key.
        answer("", "{\"key\":\"" + key + "\",\"hash\":\"h\"}");
    }

    /** Draws a stroke on the signature pad and taps save. */
    protected static void signAndSave(Activity activity) {
        View pad = activity.findViewById(R.id.signature_view);
        // A down event and then a move event give the pad a stroke, so save does not see an empty
        // pad; both events use time 0.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 9, 9, 0));
        click(activity, R.id.button_save);
    }

    /**
     * Wraps data in the success envelope, e.g. ok("[]") gives
     * {"success":true,"message":"ok","data":[]}.
     */
    protected static String ok(String data) {
        return "{\"success\":true,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** Body (JSON for POST, query for GET) of the next request to the path; others are skipped. */
    protected JSONObject request(String path) throws Exception {
        // At most 100 rounds of 100 ms, about ten seconds; idling first lets queued main-thread
        // work send the request.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            // substring(1) drops the leading slash, and startsWith lets a path with a query still
            // match, e.g. list?page=1 for list.
            if (r != null && r.getPath().substring(1).startsWith(path)) {
                // A GET yields an empty object, and a POST has its body parsed as JSON.
                return "GET".equals(r.getMethod()) ? new JSONObject() : new JSONObject(r.getBody().readUtf8());
            }
        }
        throw new AssertionError("no request to " + path);
    }

    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 300 tries 10 ms apart, about three seconds, before the final check fails the
        // test.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the lifecycle through resume and makes the screen visible; the idle then runs
        // work posted during startup.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        // isShown skips hidden views, so text on a gone view or an unshown page is not matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks and lets the click's posted work run (ButterKnife's debouncing re-enables clicks that way). */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the list row (or button) that shows the text. */
    protected static void tapRow(Activity activity, String text) {
        View view = find(activity, text);
        // Climbs to the nearest ancestor with a click listener, since a row's text view often has
        // none; if no view shows the text, find returns null and this line throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        // Returns the first fragment of the class, so only one instance of it is expected.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
