/*
 * Drives the in-app update check end to end against a local MockWebServer: setUp points
 * AppConfig's base URL at the server, each test queues a JSON reply, calls
 * AppUpdater.checkForUpdate and inspects the dialog left on screen. The shared check helper also
 * verifies the request the updater sends, so every test asserts the endpoint and body fields as
 * well. Tests then click the dialog's views and look at permission requests, toasts and started
 * activities through Robolectric shadows.
 */
package cn.fenvatro.yqcx.kkyc.copbase.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    private MockWebServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fully created activity is needed because the updater shows its dialog on it and
        // requests permissions from it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ApiClient is initialised with this activity's application once per test, before any
        // check runs.
        ApiClient.getInstance().init(activity.getApplication());
        server = new MockWebServer();
        server.start();
        // Every request, including the APK download in the failure test, goes to this per-test
        // server, which tearDown shuts down.
        AppConfig.getInstance().setBaseUrl(server.url("/").toString());
        AppConfig.getInstance().setToken("manager");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one successful envelope wrapping data, runs the check, and returns the newest dialog,
     * or null if none was shown. takeRequest blocks until the updater's call arrives, so the
     * request is always asserted before the UI is examined.
     */
    private Dialog check(String data) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":" + data + "}"));
        AppUpdater.checkForUpdate(activity);
        RecordedRequest request = server.takeRequest();
        assertEquals("/con/dri/v1.0/upgrade/forApp", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("1", body.getString("versionCode"));
        assertEquals("android", body.getString("clientType"));
        assertEquals("manager", body.getString("businessType"));
        // The reply is handled off the main thread, so the main looper is drained 50 times with 10
        // ms pauses, about half a second in all, to let the dialog be posted; the loop never exits
        // early on success.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdatePromptShowsDescriptionWithoutClose() throws Exception {
        // isUpgrade arrives as a number and isForce as a string in this reply, and the updater
        // must accept both forms.
        Dialog dialog = check("{\"isUpgrade\":1,\"isForce\":\"1\",\"apkUrl\":\"http://h/a.apk\",\"description\":\"修复问题\"}");

        assertTrue(dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_memo)).getText().toString());
        // A forced update hides the close icon and ignores Back, so the dialog stays up.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close_update).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateClosesAndAsksForStorageBeforeDownloading() throws Exception {
        // Mounted storage lets the update button reach the permission step; the permission is not
        // granted here, so tapping update only asks for it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = check("{\"isUpgrade\":1,\"isForce\":\"0\",\"apkUrl\":\"http://h/a.apk\",\"description\":\"d\"}");

        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        View close = dialog.findViewById(R.id.iv_close_update);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedDownloadIsReportedAndNotInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage already granted, tapping update starts the download at once instead of
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = check("{\"isUpgrade\":1,\"isForce\":\"0\",\"apkUrl\":\"" + server.url("/a.apk") + "\",\"description\":\"d\"}");

        // Queued after the check's reply was consumed, so this 404 answers the APK download
        // request.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"error\":\"file not found\"}"));
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("/a.apk", server.takeRequest().getPath());
        // Polls for up to 100 rounds of 10 ms, leaving as soon as a toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("更新失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // No activity was started, so no installer was launched for the failed file.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noPromptWhenNoNewerVersion() throws Exception {
        // isUpgrade 0 must leave no dialog at all, so check returns null.
        assertNull(check("{\"isUpgrade\":0}"));
    }
}
