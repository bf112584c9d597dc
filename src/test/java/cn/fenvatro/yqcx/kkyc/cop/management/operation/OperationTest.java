/*
 * Tests the violation and upkeep screens against the mock web server from BackendTest. Each test
 * installs an Answer that builds a reply from the request's path and JSON body. ok and page build
 * the success envelope and record pages the screens parse. idleUntil pumps the main looper while
 * background calls finish, and inFragment reaches views inside an activity's fragments. Covered
 * are list counts and paging, the error view, search filters, the detail tabs, the upkeep list and
 * its search, and the cascading vehicle pickers, which pick confirms one level at a time.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.IlleaglSearchResultActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.IllegalDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.IllegalListActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.IllegalSearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.UpKeepSearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.activity.UpkeepListActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailCarFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailDriverFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalListFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.model.IllegalInfo;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OperationTest extends BackendTest {

    /** Answers by path; list bodies are read from the request's JSON. */
    private interface Answer {
        /**
         * Any exception thrown here turns into a 500 reply.
         */
        String answer(String path, JSONObject body) throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        // The default EventBus is shared across the whole process, so a sticky event left by one
        // test would reach subscribers in the next; clearing it gives each test a clean start.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void answer(final Answer answer) {
        // Replaces any earlier dispatcher; every request, whatever its path, goes to this one
        // answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Reads a clone so the recorded body stays unread for later takeRequest
                    // checks. A request with no body is passed on as an empty JSON object.
                    String body = request.getBody().clone().readUtf8();
                    return new MockResponse().setBody(answer.answer(request.getPath(),
                            new JSONObject(body.isEmpty() ? "{}" : body)));
                } catch (Exception e) {
                    // A malformed body or a failing answer, such as one reading a missing
                    // "current" field, comes back as HTTP 500.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
    }

    private static String ok(Object data) throws Exception {
        // Builds the envelope the screens check: success true, with the payload under data.
        return new JSONObject().put("success", true).put("data", data).toString();
    }

    /** A page of n records, each {id, driverName, vehicleNo, lastTime} numbered from start. */
    private static String page(int start, int n, int total) throws Exception {
        // Records are numbered from start to start+n-1, so page(10, 2, 12) gives P10 and P11 while
        // claiming 12 in all. total is sent as given and need not match n.
        JSONArray records = new JSONArray();
        for (int i = start; i < start + n; i++) {
            records.put(new JSONObject().put("id", "P" + i).put("driverName", "司机" + i)
                    .put("vehicleNo", "京A" + i).put("lastTime", "2019-05-0" + (i % 9 + 1) + " 10:20:30"));
        }
        return ok(new JSONObject().put("records", records).put("total", total));
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Runs at most 200 rounds, each advancing the looper clock 20 ms and sleeping 10 ms so
        // replies on other threads can arrive. The final call is asserted, so a condition never
        // met fails as "timed out".
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or its view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with this id in the first fragment of the given type. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V inFragment(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Returns null when no fragment of the type is attached; a matching fragment must already
        // have created its view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (V) f.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void violationTabsCountAndPageUntilNoMore() throws Exception {
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) throws Exception {
                // Pages are chosen by "current" and filtered by "state". State 1 has 12 records
                // split 10 then 2, state 2 has 3, and any other state has none.
                int current = body.getInt("current");
                switch (body.getString("state")) {
                    case "1": return current == 1 ? page(0, 10, 12) : page(10, 2, 12);
                    case "2": return page(20, 3, 3);
                    default: return page(0, 0, 0);
                }
            }
        });
        ActivityController<IllegalListActivity> controller = Robolectric.buildActivity(IllegalListActivity.class).setup();
        final IllegalListActivity activity = controller.get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The title sums the three tab totals, 12 + 3 + 0 = 15, so waiting on it waits for
                // every count reply.
                return text(activity, R.id.actionbar_title).equals("违章(15)");
            }
        });
        SlidingTabLayout tabs = activity.findViewById(R.id.slidingTabLayout);
        assertEquals("未处理(12)", tabs.getTitleView(0).getText().toString());
        assertEquals("待审核(3)", tabs.getTitleView(1).getText().toString());
        assertEquals("已处理(0)", tabs.getTitleView(2).getText().toString());
        // A tab with zero records shows the empty-data image.
        assertNotNull("empty tab", activity.getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.image_empty_data));
        // The first list fragment is the tab holding 12 records, so its first page shows 10.
        final RecyclerView list = inFragment(activity, IllegalListFragment.class, R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        Callable<Boolean> twelve = new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        };
        // Scrolling far past the end triggers page 2, which brings the list to 12.
        list.scrollBy(0, 100000);
        idleUntil(twelve);
        int requests = server.getRequestCount();
        // Page 2 held only 2 of a possible 10 records, so another scroll to the end must send no
        // request.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("no more after a short page", requests, server.getRequestCount());

        // Back from a detail screen: page 1 again, and paging starts over.
        controller.pause().resume();
        // The resumed screen replaces the 12 items with a fresh page of 10 rather than appending
        // to them.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        list.scrollBy(0, 100000);
        idleUntil(twelve);
    }

    @Test
    public void violationListFailureShowsErrorViewAndMessage() throws Exception {
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) {
                // Every request fails with a server message, which the screen is expected to show
                // as a toast.
                return "{\"success\":false,\"message\":\"服务繁忙\"}";
            }
        });
        final IllegalListActivity activity = Robolectric.buildActivity(IllegalListActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "服务繁忙".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // An extra idle after the toast lets the list lay out its error view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(((RecyclerView) inFragment(activity, IllegalListFragment.class, R.id.recyclerView))
                .findViewById(R.id.image_error_net));
    }

    @Test
    public void violationSearchFiltersTheResultList() throws Exception {
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) throws Exception {
                return page(0, 1, 1);
            }
        });
        IllegalSearchActivity search = Robolectric.buildActivity(IllegalSearchActivity.class).setup().get();
        DFormView form = search.findViewById(R.id.dFormView);
        form.setValue("driverName", "刘洋");
        form.setValue("vehicleNo", "京A");
        // Submitting starts the result screen with the filter in its intent; the search screen
        // itself sends no request.
        search.findViewById(R.id.btn_submit).performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(IlleaglSearchResultActivity.class.getName(), next.getComponent().getClassName());
        final IlleaglSearchResultActivity result = Robolectric.buildActivity(IlleaglSearchResultActivity.class, next).setup().get();
        // The first recorded request is therefore the result screen's query; takeRequest blocks
        // until it arrives.
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("刘洋", body.getString("driverName"));
        assertEquals("京A", body.getString("vehicleNo"));
        // Fields left unset go out as empty strings, not as missing keys.
        assertEquals("", body.getString("driverPhone"));
        assertEquals("", body.getString("state"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) inFragment(result, IllegalListFragment.class, R.id.recyclerView))
                        .getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void violationDetailFillsHeaderAndItsThreeTabs() throws Exception {
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) throws Exception {
                // The detail reply nests info, car and driver objects; picture fields are JSON
                // arrays encoded as strings.
                return ok(new JSONObject()
                        .put("info", new JSONObject().put("id", "PEC001").put("fine", "200").put("processorName", "王强")
                                .put("processorTel", "13900000003").put("inputPicture", "[\"http://img/a.jpg\"]").put("handlePicture", "[]"))
                        .put("car", new JSONObject().put("brandTypeStyleName", "大众 朗逸").put("licensePhotoBack", "http://img/b.jpg"))
                        .put("driver", new JSONObject().put("name", "刘洋").put("emergencyContactName", "刘梅")
                                .put("emergencyContactPhone", "13900000011").put("idNumberPhotoFront", "http://img/c.jpg")));
            }
        });
        IllegalInfo info = new Gson().fromJson("{\"id\":\"PEC001\",\"driverName\":\"刘洋\",\"driverPhone\":\"13900000001\",\"vehicleNo\":\"京B22222\"}", IllegalInfo.class);
        // start builds the intent on the given context, so the started activity is read back from
        // the application's shadow.
        IllegalDetailActivity.start(RuntimeEnvironment.getApplication(), info);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final IllegalDetailActivity activity = Robolectric.buildActivity(IllegalDetailActivity.class, intent).setup().get();
        // The detail request carries the violation id in its path.
        assertEquals("/cm/ops/peccancy/detail/PEC001", server.takeRequest().getPath());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(activity, R.id.text_car_model_desc).equals("大众 朗逸");
            }
        });
        // The phone and plate come from the passed IllegalInfo, while the car model comes from the
        // reply. The name is shown followed by a "|" separator.
        assertEquals("刘洋|", text(activity, R.id.text_driver_name));
        assertEquals("13900000001", text(activity, R.id.text_driver_phone));
        assertEquals("京B22222", text(activity, R.id.text_vehicle_no));

        DFormView detail = inFragment(activity, IllegalDetailFragment.class, R.id.dFormView);
        // The processor's name and phone are joined with "|". The picture string is decoded into a
        // list, and an empty array becomes null.
        assertEquals("王强|13900000003", detail.getValue("processorName"));
        assertEquals("200", detail.getValue("fine"));
        assertEquals(Arrays.asList("http://img/a.jpg"), detail.getValue("inputPicture"));
        assertNull(detail.getValue("handlePicture"));
        DFormView driver = inFragment(activity, IllegalDetailDriverFragment.class, R.id.dFormView);
        assertEquals("刘洋", driver.getValue("name"));
        // The emergency contact joins name and phone the same way, and the single front ID photo
        // becomes a one-item list.
        assertEquals("刘梅|13900000011", driver.getValue("emergencyContact"));
        assertEquals(Arrays.asList("http://img/c.jpg"), driver.getValue("idNumberPhotos"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // By default ViewPager keeps only the pages next to the current one, so the car tab at
        // index 2 is created only after moving there.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        DFormView car = inFragment(activity, IllegalDetailCarFragment.class, R.id.dFormView);
        assertEquals(Arrays.asList("http://img/b.jpg"), car.getValue("licensePhotos"));
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upkeepListTitlesTotalAndTakesTheSearchResult() throws Exception {
        // The list request sends the company id from the saved session, so the session is stored
        // before the screen starts.
        ManagerSession.saveInfo(new Gson().fromJson("{\"token\":\"t\",\"userInfo\":{\"companyId\":\"C001\"}}", ManagerInfo.class));
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) throws Exception {
                return page(0, 10, 57);
            }
        });
        final UpkeepListActivity activity = Robolectric.buildActivity(UpkeepListActivity.class).setup().get();
        RecordedRequest request = server.takeRequest();
        // The first request asks for page 1 with size 10, both sent as strings.
        assertTrue(request.getPath().endsWith("/ops/maintain/todo/search"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("C001", body.getString("companyId"));
        assertEquals("1", body.getString("current"));
        assertEquals("10", body.getString("size"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The title shows the server total of 57, not the 10 rows loaded.
                return text(activity, R.id.actionbar_title).equals("待保养明细（57台）");
            }
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row shows only the date part of lastTime "2019-05-01 10:20:30".
        assertEquals("2019-05-01", ((TextView) list.getChildAt(0).findViewById(R.id.text_last_date)).getText().toString());

        activity.findViewById(R.id.actionbar_right_button).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ArrayList<View> items = new ArrayList<>();
        // findViewsWithText matches by substring and ignores case, so several views may match; the
        // last one is clicked.
        menu.getWindow().getDecorView().findViewsWithText(items, "搜索", View.FIND_VIEWS_WITH_TEXT);
        items.get(items.size() - 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        UpKeepSearchActivity search = Robolectric.buildActivity(UpKeepSearchActivity.class, next).setup().get();
        ((DFormView) search.findViewById(R.id.dFormView)).setValue("vehicleNo", "京B");
        search.findViewById(R.id.btn_submit).performClick();
        // The search screen finishes at once with its result, which is fed back as the list's
        // activity result and triggers a new query.
        assertTrue(search.isFinishing());
        shadowOf(activity).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        body = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("京B", body.getString("vehicleNo"));
        // An unset style filter goes out as an empty string.
        assertEquals("", body.getString("styleId"));
    }

    @Test
    public void upkeepPickersLoadEachLevelByItsParentAndRefuseGaps() throws Exception {
        answer(new Answer() {
            @Override
            public String answer(String path, JSONObject body) throws Exception {
                // Splitting "/cm/base/factory/unStopList?id=" on "/" gives "", "cm", "base",
                // "factory", so each level answers one option, such as id "factory1" named
                // "factory名".
                String level = path.split("/")[3];
                return ok(new JSONArray().put(new JSONObject().put("id", level + "1").put("name", level + "名")));
            }
        });
        UpKeepSearchActivity search = Robolectric.buildActivity(UpKeepSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) ((ViewGroup) search.findViewById(R.id.dFormView)).getChildAt(0);

        // Rows 1 to 4 are factory, brand, model and style. Opening a level before its parent is
        // picked only shows a toast and sends nothing.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("请先选择厂商", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The factory list is requested with an empty parent id.
        assertEquals("/cm/base/factory/unStopList?id=", server.takeRequest().getPath());
        pick();
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Each lower level is loaded with the id picked above it, here factory1.
        assertEquals("/cm/base/brand/unStopList?id=factory1", server.takeRequest().getPath());
        pick();

        search.findViewById(R.id.btn_submit).performClick();
        // Submitting is refused while no style is picked, and the screen stays open.
        assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("/cm/base/model/unStopList?id=brand1", server.takeRequest().getPath());
        pick();
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("/cm/base/style/unStopList?id=model1", server.takeRequest().getPath());
        pick();
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The chosen style id comes back under "vehicleStyleId" with RESULT_OK.
        assertEquals("style1", shadowOf(search).getResultIntent().getStringExtra("vehicleStyleId"));
    }

    /** Waits for the open picker's options, then confirms the first one. */
    private static void pick() throws Exception {
        // The picker is the latest dialog and its options load asynchronously, so the click waits
        // until the list has items and its container is visible.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                        && dialog.findViewById(R.id.line_parent).getVisibility() == View.VISIBLE;
            }
        });
        // Confirming without touching an option selects the first one, as the parent ids in the
        // later requests show.
        dialog.findViewById(R.id.text_sure).performClick();
    }
}
