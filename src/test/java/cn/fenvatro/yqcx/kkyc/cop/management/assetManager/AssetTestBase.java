/*
 * Test base for the asset screens that collects the requests the mock server has received and
 * hands them out by path. It also offers helpers to read request bodies, tap views by text, open
 * form rows and check started activities. take and requested both go through find, which consumes
 * the request it matches. Each request can therefore be checked once, and later requests to the
 * same path come out in arrival order.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/**
 * The backend of BackendTest, answering an empty page where nothing else is set, plus the view
 * lookups the asset screens' tests share.
 */
public abstract class AssetTestBase extends BackendTest {
    protected static final String EMPTY_PAGE = "{\"success\":true,\"data\":{\"total\":0,\"allCount\":0,\"records\":[]}}";

    /**
     * Requests drained from the server but not yet matched wait here, so a search for one path
     * does not lose requests to another.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();

    {
        // Set in an instance initializer, so the value is in place before any test method runs.
        unanswered = EMPTY_PAGE;
    }

    /** Waits for the first unanswered-for request to the path, then runs the callbacks its answer posts. */
    protected RecordedRequest take(String path) throws Exception {
        // Up to 100 rounds with 50 ms sleeps wait about five seconds. Each round idles the main
        // looper first so that work the screen has posted can run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = find(path);
            if (request != null) {
                idle();
                return request;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no request to " + path);
    }

    /** Whether the screen sent a request to the path that no take has consumed yet. */
    protected boolean requested(String path) throws Exception {
        // Idles first so that pending work runs. A request it finds is removed from seen just as a
        // take would remove it.
        idle();
        return find(path) != null;
    }

    private RecordedRequest find(String path) throws InterruptedException {
        // A zero timeout makes takeRequest return null at once when nothing is queued, which ends
        // the drain without blocking.
        for (RecordedRequest request; (request = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
            seen.add(request);
        }
        for (RecordedRequest request : seen) {
            // The query string is cut off, so "a/b" matches "/a/b?x=1". The removal is followed at
            // once by return, so the loop never continues over the changed list.
            if (request.getPath().split("\\?")[0].equals("/" + path)) {
                seen.remove(request);
                return request;
            }
        }
        return null;
    }

    protected static JSONObject body(RecordedRequest request) throws Exception {
        // Reading drains the okio body buffer, so a request's body can be read this way only once.
        return new JSONObject(request.getBody().readUtf8());
    }

    protected static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString();
    }

    /** Opens the title bar's menu and taps the item with this label. */
    protected static void menu(Activity activity, String label) {
        activity.findViewById(R.id.actionbar_right_button).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Taps the first TextView under root showing exactly this text. */
    protected static boolean click(View root, String text) {
        // Searches depth-first and stops at the first match. The result is what performClick
        // returns, or false when nothing matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the form row of this field, laying the form out first so every row is bound. */
    protected static void tapField(DFormView form, String name) {
        RecyclerView list = (RecyclerView) form.getChildAt(0);
        // 8000 pixels high so every row is bound before its holder is looked up by the field's
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        list.findViewHolderForAdapterPosition(form.getData().get(name).getPosition()).itemView.performClick();
    }

    /** Confirms the option under the line of the picker dialog that is open. */
    protected static void pickFirst() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.text_sure).performClick();
    }

    protected static SectionBean.OptionsBean option(String value) {
        SectionBean.OptionsBean option = new SectionBean.OptionsBean();
        option.setValue(value);
        option.setText(value);
        return option;
    }

    protected static <T extends Activity> Intent started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
