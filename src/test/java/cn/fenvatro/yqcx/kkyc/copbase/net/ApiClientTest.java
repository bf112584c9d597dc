/*
 * Tests ApiClient's request building and reply handling against a fresh MockWebServer per test,
 * with the base URL pointed at it and the cached user cleared before and after each test. The
 * shared callback stores each outcome in result, and answer takes the recorded request and then
 * idles the main looper until result is set, because callbacks are delivered there. The cases
 * cover a GET with a bearer token, a JSON POST when logged out, three kinds of failure, the
 * kick-off code sent to EventBus, a failed upload-token request and UserInfoCache's single slot.
 */
package cn.fenvatro.yqcx.kkyc.copbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;
import cn.fenvatro.yqcx.kkyc.copbase.cache.BaseUserInfo;
import cn.fenvatro.yqcx.kkyc.copbase.cache.UserInfoCache;
import cn.fenvatro.yqcx.kkyc.copbase.events.KickOffEvent;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private MockWebServer server;
    /**
     * Stays null until a callback runs; answer waits on it, so tests set it back to null before
     * each further call.
     */
    private Object[] result;

    private final ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {
        @Override
        public void onResult(boolean success, String message, JSONObject json) {
            result = new Object[]{success, message, json};
        }
    };

    /**
     * A BaseUserInfo subclass with an extra field, used to show that the cache keeps subclass
     * data.
     */
    public static class Manager extends BaseUserInfo {
        String name;
    }

    /**
     * Counts KickOffEvent deliveries on the default bus.
     */
    public static class KickOffCounter {
        int count;

        @Subscribe
        public void onKickOff(KickOffEvent event) {
            count++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // ApiClient is a single shared instance, so it is given the Robolectric application again
        // before each test.
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // The base URL ends with a slash, so paths such as car/list resolve under it.
        AppConfig.getInstance().setBaseUrl(server.url("/").toString());
        UserInfoCache.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        UserInfoCache.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
    }

    private RecordedRequest answer() throws Exception {
        RecordedRequest request = server.takeRequest();
        // takeRequest blocks until the request arrives, and the callback then gets up to 500 waits
        // of 10 ms, about five seconds.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void getSendsQueryAndCachedUserTokenAndReportsBody() throws Exception {
        Manager manager = new Manager();
        manager.setToken("t1");
        manager.name = "Wang";
        // Saving a Manager with token t1 makes the next request carry Bearer t1.
        UserInfoCache.getInstance().saveUserInfo(manager);
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"ok\",\"data\":{\"n\":1}}"));
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");

        ApiClient.getInstance().get("car/list", params, callback);

        RecordedRequest request = answer();
        assertEquals("GET", request.getMethod());
        // The params map becomes the query, e.g. page 2 gives ?page=2.
        assertEquals("/car/list?page=2", request.getPath());
        assertEquals("Bearer t1", request.getHeader("Authorization"));
        assertEquals(true, result[0]);
        assertEquals("ok", result[1]);
        assertEquals(1, ((JSONObject) result[2]).getJSONObject("data").getInt("n"));
        // Reading it back as Manager keeps the name field, so the cache holds subclass fields too.
        assertEquals("Wang", ((Manager) UserInfoCache.getInstance().getUserInfo(Manager.class)).name);
    }

    @Test
    public void postSendsJsonWithoutTokenWhenLoggedOutAndReportsFailureMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"bad plate\"}"));
        Map<String, String> params = new HashMap<>();
        params.put("plate", "A1");

        ApiClient.getInstance().post("car/save", params, callback);

        RecordedRequest request = answer();
        assertEquals("POST", request.getMethod());
        // The params are sent as a JSON object body.
        assertEquals("{\"plate\":\"A1\"}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // With no cached user, no Authorization header is sent at all.
        assertNull(request.getHeader("Authorization"));
        assertEquals(false, result[0]);
        assertEquals("bad plate", result[1]);
    }

    @Test
    public void nonOkStatusUnparsableBodyAndLostConnectionReportFailureWithoutJson() throws Exception {
        // A 500 status fails with the fixed server-error message even though the body claims
        // success, and it passes no JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"success\":true}"));
        ApiClient.getInstance().get("a", null, callback);
        answer();
        assertEquals(false, result[0]);
        assertEquals("远端的服务器异常", result[1]);
        assertNull(result[2]);

        // Reset so that answer waits for this call's callback instead of returning at once.
        result = null;
        server.enqueue(new MockResponse().setBody("<html>"));
        ApiClient.getInstance().post("b", null, callback);
        // A POST with null params still sends {}, and the HTML body fails to parse.
        assertEquals("{}", answer().getBody().readUtf8());
        assertEquals(false, result[0]);
        assertNull(result[2]);

        result = null;
        // The connection drops before any reply, and the failure still reaches the callback.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        ApiClient.getInstance().get("c", null, callback);
        answer();
        assertEquals(false, result[0]);
        assertNull(result[2]);
    }

    @Test
    public void kickOffCodePostsKickOffEventInsteadOfCallingBack() throws Exception {
        KickOffCounter counter = new KickOffCounter();
        EventBus.getDefault().register(counter);
        try {
            // Code 22102 must post one KickOffEvent and skip the callback, so result stays null.
            server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":22102}"));
            ApiClient.getInstance().get("a", null, callback);
            server.takeRequest();
            // Waits on the counter instead of answer, because the callback never runs here.
            for (int i = 0; i < 500 && counter.count == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, counter.count);
            assertNull(result);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the counter on the
            // bus.
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void uploadAsksForTokenByTypeAndReportsTokenFailure() throws Exception {
        final String[] failure = new String[1];
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"no token\"}"));

        // x.jpg need not exist, because the token request fails first.
        FileUploader.uploadFile("car", new File("x.jpg"), new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(ResponseInfo info, String downLoad) {
            }

            @Override
            public void onFailure(String retInfo) {
                failure[0] = retInfo;
                // Setting result lets answer stop waiting.
                result = new Object[0];
            }
        });

        // The type argument becomes the type query on the token request.
        assertEquals("/ftp/file/getUploadToken?type=car", answer().getPath());
        assertEquals("no token", failure[0]);
    }

    @Test
    public void userInfoCacheKeepsOnlyTheLastSavedUserUntilCleared() {
        // Saving null leaves no user in the cache.
        UserInfoCache.getInstance().saveUserInfo(null);
        assertNull(UserInfoCache.getInstance().getUserInfo());
        Manager manager = new Manager();
        manager.setToken("t2");
        UserInfoCache.getInstance().saveUserInfo(manager);
        assertEquals("t2", UserInfoCache.getInstance().getUserInfo().getToken());
        // Clearing empties both the plain read and the typed read.
        UserInfoCache.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
        assertNull(UserInfoCache.getInstance().getUserInfo());
        assertNull(UserInfoCache.getInstance().getUserInfo(Manager.class));
    }
}
