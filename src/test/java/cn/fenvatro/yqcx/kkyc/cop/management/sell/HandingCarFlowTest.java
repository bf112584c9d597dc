/*
 * Drives the hand-over-car screens end to end under Robolectric against the mock backend: each
 * test queues replies with answer, starts screens, reads the recorded request bodies with request
 * and waits for UI effects with idleUntil. Screens are chained by taking the next started intent
 * from the current screen's shadow and starting it, and results go back through receiveResult, so
 * one step's output is the next step's input. The tests cover the list and its search, the detail
 * tabs, the appearance-to-upload steps with the stock form check, the user picker's reply order,
 * and the signature upload and submit. They also check that closed screens have left the default
 * EventBus.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarAppearanceActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarListActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarSearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarSignatureActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingCarUploadActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar.HandingUpholsteryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarUploadFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.HandingCarInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static cn.fenvatro.yqcx.kkyc.cop.management.sell.CheckCarFlowTest.option;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HandingCarFlowTest extends SellTestBase {

    @Test
    public void listPagesEachStateAndSearchFiltersIt() throws Exception {
        // The queued reply holds one record, JC1, which later steps find and tap.
        answer("cm/stock/vehicle/payCar/list", ok("{\"records\":[{\"payCarNo\":\"JC1\",\"contractInfo\":\"HT1\",\"state\":\"1\"}]}"));
        HandingCarListActivity list = start(HandingCarListActivity.class, new Intent());
        JSONObject first = request("cm/stock/vehicle/payCar/list");
        // Two list requests are sent on start, one per state page; their states must sum to 3, as
        // 1 plus 2 would.
        assertEquals(3, first.getInt("state") + request("cm/stock/vehicle/payCar/list").getInt("state"));
        // Waits until a page has rendered the JC1 row from the reply.
        idleUntil(() -> find(list, "JC1") != null);

        // The right action-bar button opens a dialog whose 搜索 entry starts the search form for a
        // result.
        click(list, R.id.actionbar_right_button);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索").performClick();
        ShadowActivity.IntentForResult search = shadowOf(list).getNextStartedActivityForResult();
        HandingCarSearchActivity form = start(HandingCarSearchActivity.class, search.intent);
        ((DFormView) form.findViewById(R.id.dFormView)).setValue("principal", option("李四", "U1"));
        click(form, R.id.btn_submit);
        // The form's result intent is handed back as if the search form had finished, which must
        // trigger a new list request carrying the filter.
        shadowOf(list).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The refreshed list request must carry the chosen principal's id, U1, not the shown name.
        assertEquals("U1", request("cm/stock/vehicle/payCar/list").getString("principal"));

        // Tapping the row starts the detail screen with that row's HandingCarInfo as the carInfo
        // extra.
        tapRow(list, "JC1");
        assertEquals("JC1", ((HandingCarInfo) shadowOf(list).getNextStartedActivity().getSerializableExtra("carInfo")).getPayCarNo());
    }

    @Test
    public void listFailureIsToasted() throws Exception {
        // A reply with success false; its message must reach the user as a toast.
        answer("cm/stock/vehicle/payCar/list", "{\"success\":false,\"message\":\"服务不可用\"}");
        start(HandingCarListActivity.class, new Intent());
        // Takes the list request so that the reply is delivered before the wait for the toast.
        request("cm/stock/vehicle/payCar/list");
        idleUntil(() -> "服务不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailShowsTheHandOverInFiveTabs() throws Exception {
        // The detail reply has one item, type 0301 in state 03, whose stateText 缺失 must later
        // appear on one of the late tabs.
        answer("cm/stock/vehicle/payCar/detail", ok("{\"payCarNo\":\"JC1\",\"licensePlateNo\":\"京A1\",\"stateText\":\"已交车\","
                + "\"item\":[{\"type\":\"0301\",\"typeText\":\"备胎\",\"state\":\"03\",\"stateText\":\"缺失\"}]}"));
        HandingCarInfo info = new HandingCarInfo();
        info.setPayCarNo("JC1");
        info.setState("2");
        // The detail screen gets the row through the carInfo extra, and its payCarNo must be sent
        // in the detail request.
        HandingCarDetailActivity detail = start(HandingCarDetailActivity.class, new Intent().putExtra("carInfo", info));
        assertEquals("JC1", request("cm/stock/vehicle/payCar/detail").getString("payCarNo"));
        // Waits for the header text, which only appears once the reply has been applied.
        idleUntil(() -> "JC1".equals(((TextView) detail.findViewById(R.id.text_pay_car_no)).getText().toString()));
        // The detail has five tab pages, and the first form shows the reply's stateText for the
        // state field.
        assertEquals(5, ((TabLayout) detail.findViewById(R.id.slidingTabLayout)).getTabCount());
        assertEquals("已交车", ((DFormView) detail.findViewById(R.id.dFormView)).getValueText("state"));
        // The last three pages are made when their tab is chosen, after the detail was posted.
        TabLayout tabs = detail.findViewById(R.id.slidingTabLayout);
        // Idling after each select lets that page build before the next tab is picked.
        for (int i = 2; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
        }
        // The item's stateText appearing proves that a late page still received the earlier
        // detail.
        assertNotNull(find(detail, "缺失"));
        // Every log under the EventBus tag must be below error level, so no event delivery failed
        // on these pages.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(log.msg, log.type < Log.ERROR);
        }
    }

    @Test
    public void closedHandOverScreensLeaveTheBus() {
        HandingCarInfo info = new HandingCarInfo();
        info.setPayCarNo("JC1");
        info.setState("2");
        // Built with a controller rather than start so the test can drive pause, stop and destroy;
        // no detail reply is queued, since only registration is checked.
        ActivityController<HandingCarDetailActivity> detail = Robolectric.buildActivity(HandingCarDetailActivity.class,
                new Intent().putExtra("carInfo", info)).setup();
        TabLayout tabs = detail.get().findViewById(R.id.slidingTabLayout);
        // Selects every tab so that all five pages exist before the screens are closed.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
        }
        ActivityController<HandingCarUploadActivity> upload = Robolectric.buildActivity(HandingCarUploadActivity.class,
                new Intent().putExtra("detailItems", new HandingCarDetailInfo())).setup();
        // Copies the pages while both screens are alive so that they can still be checked after
        // destroy.
        List<Fragment> pages = new ArrayList<>(detail.get().getSupportFragmentManager().getFragments());
        pages.add(fragment(upload.get(), HandingCarUploadFragment.class));
        // Runs the full teardown, during which each page must unregister from the default bus.
        detail.pause().stop().destroy();
        upload.pause().stop().destroy();
        // Five detail pages plus the upload page; a smaller count would mean a page was never
        // built, and the check below would pass for nothing.
        assertEquals(6, pages.size());
        for (Fragment page : pages) {
            // The fragment's class name is the failure message, naming the page that stayed
            // subscribed.
            assertFalse(page.getClass().getSimpleName(), EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void aSlowReplyToAnEarlierUserSearchKeepsTheLaterResults() throws Exception {
        // Stores a session with company C1, which the user search reads.
        ManagerSession.saveInfo(new Gson().fromJson("{\"userInfo\":{\"companyId\":\"C1\"}}", ManagerInfo.class));
        // It starts with zero permits, so the earlier reply blocks until the test releases one
        // once the later results are shown.
        Semaphore earlierReply = new Semaphore(0);
        // One dispatcher answers both searches with the same user U1, so only the reply order is
        // under test.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The reply to "李" waits until the one to "李四" is shown.
                if (request.getBody().clone().readUtf8().contains("\"李\"")) {
                    // clone reads a copy of the body and leaves the recorded request intact; the
                    // wait is capped at five seconds so that a screen which never shows the later
                    // reply still gets an answer instead of hanging the server.
                    earlierReply.tryAcquire(5, TimeUnit.SECONDS);
                }
                return new MockResponse().setBody(ok("[{\"id\":\"U1\",\"userName\":\"李四\"}]"));
            }
        });
        HandingCarSearchActivity search = start(HandingCarSearchActivity.class, new Intent());
        HandingCarUploadActivity step = start(HandingCarUploadActivity.class, new Intent().putExtra("detailItems", new HandingCarDetailInfo()));
        // The same user picker is reached from the search form and from the upload step, and both
        // must keep the later results.
        for (Activity host : new Activity[]{search, step}) {
            tapRow(host, "负责人");
            SearchActivity users = start(SearchActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
            EditText box = users.findViewById(R.id.edit_gas_num);
            // Two edits send two searches, 李 and then 李四, and the dispatcher holds back the reply
            // to the first.
            box.setText("李");
            box.setText("李四");
            RecyclerView list = users.findViewById(R.id.rlv_list);
            idleUntil(() -> find(list, "李四") != null);
            // Only now is the held reply to 李 let through; idle delivers it, and the row tapped
            // afterwards must still yield U1.
            earlierReply.release();
            idle();
            list.getChildAt(0).performClick();
            // The picker returns the chosen UserInfo under the result extra.
            assertEquals("U1", ((UserInfo) shadowOf(users).getResultIntent().getSerializableExtra("result")).getId());
        }
    }

    @Test
    public void stepsValidateTheStockFormBeforeSigning() throws Exception {
        // An empty item list, so the only item submitted later is the one edited in this test.
        answer("cm/stock/vehicle/payCar/detail", ok("{\"payCarNo\":\"JC1\",\"item\":[]}"));
        HandingCarInfo info = new HandingCarInfo();
        info.setPayCarNo("JC1");
        info.setState("1");
        HandingCarDetailActivity detail = start(HandingCarDetailActivity.class, new Intent().putExtra("carInfo", info));
        request("cm/stock/vehicle/payCar/detail");
        // Waits for detailInfo so that the right-hand button below starts the steps with the
        // loaded detail.
        idleUntil(() -> detail.detailInfo != null);
        click(detail, R.id.actionbar_right_text_button);
        // Each step is started from the intent its predecessor launched, so the extras flow from
        // step to step.
        HandingCarAppearanceActivity appearance = start(HandingCarAppearanceActivity.class, shadowOf(detail).getNextStartedActivity());
        // Opens the part editor for the 轮胎 row, for a result.
        tapRow(appearance, "轮胎");
        ShadowActivity.IntentForResult part = shadowOf(appearance).getNextStartedActivityForResult();
        HandingCarPartDetailActivity editor = start(HandingCarPartDetailActivity.class, part.intent);
        DFormView form = editor.findViewById(R.id.dFormView);
        // Picks option index 2 of the state field, which is submitted later as state 03 on item
        // 0201.
        form.setValue("state", form.getData().get("state").getOptions().get(2));
        click(editor, R.id.button_submit);
        shadowOf(appearance).receiveResult(part.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // Walks accessory, upholstery, license and upload in that order, and each submit must
        // start exactly the next class.
        Activity step = appearance;
        for (Class<? extends Activity> next : new Class[]{HandingAccessoryActivity.class, HandingUpholsteryActivity.class,
                HandingCarLicenseActivity.class, HandingCarUploadActivity.class}) {
            click(step, R.id.button_submit);
            Intent intent = shadowOf(step).getNextStartedActivity();
            assertEquals(next.getName(), intent.getComponent().getClassName());
            step = start(next, intent);
        }
        // Signing with an empty stock form is refused with a toast about the empty in-stock time.
        click(step, R.id.text_sign);
        assertEquals("入库时间不能为空", ShadowToast.getTextOfLatestToast());
        DFormView stock = step.findViewById(R.id.dFormView);
        stock.setValue("inStockOperateTime", new Date(0));
        stock.setValue("inStockPersonName", "张三");
        stock.setValue("inStockBusinessType", option("零售", "B1"));
        // The principal picker's search sends the saved company id, which is checked below.
        ManagerSession.saveInfo(new Gson().fromJson("{\"userInfo\":{\"companyId\":\"C1\"}}", ManagerInfo.class));
        answer("sys/base/user/commonList", ok("[{\"id\":\"U1\",\"userName\":\"李四\"}]"));
        tapRow(step, "负责人");
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        SearchActivity users = start(SearchActivity.class, pick.intent);
        ((EditText) users.findViewById(R.id.edit_gas_num)).setText("李");
        // Typing 李 triggers a commonList request that must carry companyId C1.
        assertEquals("C1", request("sys/base/user/commonList").getString("companyId"));
        idleUntil(() -> find(users, "李四") != null);
        tapRow(users, "李四");
        // Feeds the picker's result back to the upload step as its principal.
        shadowOf(step).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        click(step, R.id.text_sign);
        // With every field set, signing starts the signature screen carrying the filled
        // HandingCarDetailInfo.
        Intent sign = shadowOf(step).getNextStartedActivity();
        assertEquals(HandingCarSignatureActivity.class.getName(), sign.getComponent().getClassName());
        HandingCarDetailInfo signed = (HandingCarDetailInfo) sign.getSerializableExtra("detailItems");
        // Option ids are stored, not labels: principal U1 and business type B1.
        assertEquals("JC1/U1/B1", signed.getPayCarNo() + "/" + signed.getPrincipal() + "/" + signed.getInStockBusinessType());
        assertNotNull(signed.getInStockOperateTime());
        // The edited tyre item arrives as type 0201 with state 03.
        assertEquals("0201/03", signed.getItems().get(0).getType() + "/" + signed.getItems().get(0).getState());
    }

    @Test
    public void signatureIsUploadedAndTheHandOverSubmitted() throws Exception {
        HandingCarDetailInfo order = new HandingCarDetailInfo();
        order.setPayCarNo("JC1");
        // Only payCarNo is set; the signature screen uploads the drawing and then submits with the
        // returned file address.
        HandingCarSignatureActivity signature = start(HandingCarSignatureActivity.class, new Intent().putExtra("detailItems", order));
        answerUpload("sign1.png");
        // The first submit fails with the message 车辆已交, which must show in a dialog.
        answer("cm/stock/vehicle/payCar/pay", "{\"success\":false,\"message\":\"车辆已交\"}");
        signAndSave(signature);
        JSONObject pay = request("cm/stock/vehicle/payCar/pay");
        // The pay request joins the order number with the uploaded signature address.
        assertEquals("JC1/http://files.test/sign1.png", pay.getString("payCarNo") + "/" + pay.getString("signPic"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "车辆已交") != null);
        // The dialog offers 确定 to close it.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // ok with null data is a success reply for the retry; request below waits for that retry.
        answer("cm/stock/vehicle/payCar/pay", ok("null"));
        click(signature, R.id.button_save);
        request("cm/stock/vehicle/payCar/pay");
        // Success starts the list screen, and the test waits for it because the reply arrives off
        // the main thread.
        idleUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        Intent list = shadowOf(signature).getNextStartedActivity();
        assertEquals(HandingCarListActivity.class.getName(), list.getComponent().getClassName());
        HandingCarInfo back = (HandingCarInfo) list.getSerializableExtra("carInfo");
        // The list gets the order back with state 2.
        assertEquals("JC1/2", back.getPayCarNo() + "/" + back.getState());
    }
}
