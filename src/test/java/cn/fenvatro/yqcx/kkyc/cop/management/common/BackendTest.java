/*
 * Gives each test its own MockWebServer and points AppConfig at it. The dispatcher looks up a
 * registered answer by request path, with the leading slash and the query string stripped.
 * startBackend and stopBackend both clear the saved session, so every test starts logged out and
 * leaves nothing behind. Tests register answers first, then build a screen, then await the path;
 * await also pumps the main looper so the response callbacks have run before any assertion. The
 * static helpers build list rows straight from adapters and search view trees for exact text.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against a MockWebServer answering each path with what serve() gave it, starting
 * logged out; helpers wait for a request and look into screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /**
     * A fresh server exists for every test, because JUnit creates a new instance of the test class
     * for each test method.
     */
    protected MockWebServer server = new MockWebServer();
    /**
     * Keys look like "sys/auth/appLogin", with no leading slash and no query. A later answer to
     * the same path replaces the earlier one.
     */
    private final Map<String, String> answers = new HashMap<>();
    /** The answer to a path that no answer() names. */
    protected String unanswered = "{\"success\":false,\"message\":\"未知接口\"}";

    /**
     * Runs before any activity is built, so the base URL and the logged-out state are already in
     * place when the first screen starts.
     */
    @Before
    public void startBackend() throws Exception {
        // ButterKnife's click debouncing is static; a click whose re-enable was never run must
        // not swallow this test's first click.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, which is why setBoolean takes null as its target.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For example, "/dm/dri/auth/logout?token=t1" becomes "dm/dri/auth/logout".
                // substring(1) drops the slash and the regex removes everything from "?" to the
                // end.
                String body = answers.get(request.getPath().substring(1).replaceFirst("\\?.*$", ""));
                // Every path gets a JSON body with the default 200 status. A path with no
                // registered answer gets the unanswered body rather than an HTTP error.
                return new MockResponse().setHeader("Content-Type", "application/json").setHeader("X-Reqid", "r1")
                        .setBody(body != null ? body : unanswered);
            }
        });
        server.start();
        // server.url("/") is the root URL with a trailing slash, which the app's relative request
        // paths are appended to.
        AppConfig.getInstance().setBaseUrl(server.url("/").toString());
        ManagerSession.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
        // Clearing again stops a session saved by this test from reaching the next test's fresh
        // application.
        ManagerSession.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
    }

    protected void answer(String path, String json) {
        // The dispatcher reads the map when each request arrives, so an answer only needs to be in
        // place before the screen sends its request.
        answers.put(path, json);
    }

    protected void serve(String path, String data) {
        // The data argument is raw JSON text, such as "null" or an array, placed inside the
        // success envelope.
        answer(path, "{\"success\":true,\"message\":\"操作成功\",\"data\":" + data + "}");
    }

    protected void serveFailure(String path, String message) {
        // The message is inserted verbatim, so it must not contain a double quote or a backslash.
        answer(path, "{\"success\":false,\"message\":\"" + message + "\"}");
    }

    /**
     * Waits for the next request to path (earlier ones are skipped) and lets its answer arrive.
     */
    protected RecordedRequest await(String path) throws Exception {
        // Waits up to 300 polls of 20 ms, about 6 seconds. Requests to other paths are taken and
        // discarded, and each poll idles the main looper so that tasks posted by the UI can send
        // further requests.
        for (int i = 0; i < 300; i++) {
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (request != null && request.getPath().replaceFirst("\\?.*$", "").equals("/" + path)) {
                // After the match, idle() gives the response time to be read on a background
                // thread and posted back to the main looper.
                idle();
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    public static void click(View view) {
        view.performClick();
        // Idling right after the click runs whatever the click handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() throws InterruptedException {
        // Thirty rounds of sleeping 10 ms and idling, roughly 300 ms in total, let background
        // threads post their results before the main looper is drained.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void login() {
        // Saves a fixed session. Its token "t1" and objId "O1" reappear in later assertions, for
        // example in the logout path and as the push alias.
        ManagerSession.saveInfo(new Gson().fromJson("{\"token\":\"t1\",\"companyInfo\":{\"id\":\"C001\"},"
                + "\"userInfo\":{\"id\":\"U1\",\"objId\":\"O1\",\"userName\":\"张伟\",\"phone\":\"13800000000\","
                + "\"companyId\":\"C001\",\"companyName\":\"畅行北京\"}}", ManagerInfo.class));
    }

    /**
     * The row of a list at position, as its adapter builds it.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        // Builds a fresh holder instead of reading laid-out children, so it works on lists that
        // never ran layout. The returned view is not attached to the list, and clicking it calls
        // whatever listener the bind step set.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The first row of the list showing text.
     */
    public static View row(RecyclerView list, String text) {
        // Each index builds and binds a new row, so the cost grows with the item count, and a
        // match is a new view, not one shown on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static TextView find(View view, String text) {
        // Matches only when the whole text is equal; a partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and stops at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null rather than throwing, so callers can assertNotNull on it or fail later.
        return null;
    }
}
