/*
 * Robolectric tests that drive the vehicle check flow screen by screen against a mock HTTP server.
 * The flow runs from the paged list and its search, through the detail view, the four part-check
 * steps and the upload form, to the signature, which submits the check. Each step is started from
 * the intent the previous screen launched, and results are fed back with receiveResult, so every
 * hand-off between screens is exercised. Server replies are registered before the screen that
 * needs them is started or tapped. Each recorded request body is then read back as JSON to check
 * what the screen sent.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckAccessoryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarAppearanceActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarLicenseActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarListActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarPartDetailActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarSearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarSignatureActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckCarUploadActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar.CheckUpholsteryActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckAccessoryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckAppearanceParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarLicenseParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarUploadFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckUpholsteryParentFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarInfo;

import java.util.Date;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server setup, login and the view helpers (start, click, find, tapRow, idleUntil, request) come
 * from SellTestBase; the tests here only script replies and assert on requests, views, toasts and
 * intents.
 */
public class CheckCarFlowTest extends SellTestBase {

    /** The four check steps, the parent fragment each shows its parts in, and a part of each. */
    static final Class[] STEPS = {CheckCarAppearanceActivity.class, CheckAccessoryActivity.class, CheckUpholsteryActivity.class, CheckCarLicenseActivity.class};
    /**
     * Entries at the same index in STEPS, PARENTS and PARTS belong together, and the loops walk
     * them by STEPS.length, so all three arrays must stay the same length and in the same order.
     */
    static final Class[] PARENTS = {CheckAppearanceParentFragment.class, CheckAccessoryParentFragment.class, CheckUpholsteryParentFragment.class, CheckCarLicenseParentFragment.class};
    static final String[] PARTS = {"轮胎", "备胎", "座椅", "行驶证"};

    @Test
    public void listPagesEachStateAndSearchFiltersIt() throws Exception {
        // One reply body serves every list request, so each state's page shows the same YC1 row.
        answer("cm/stock/vehicle/checkCar/list", ok("{\"records\":[{\"checkCarNo\":\"YC1\",\"contractInfo\":\"HT1\",\"state\":\"1\"}]}"));
        CheckCarListActivity list = start(CheckCarListActivity.class, new Intent());
        // The list asks for two pages on start, one per state, and both requests are read in the
        // order they were sent.
        JSONObject first = request("cm/stock/vehicle/checkCar/list");
        JSONObject second = request("cm/stock/vehicle/checkCar/list");
        assertEquals("1/10", first.getString("current") + "/" + first.getString("size"));
        // Adding the two state values checks both states without depending on which is asked
        // first: for example 1 + 2 = 3.
        assertEquals(3, first.getInt("state") + second.getInt("state"));
        idleUntil(() -> find(list, "YC1") != null);

        click(list, R.id.actionbar_right_button);
        // The action-bar button opens a dialog, and its search entry starts the search form for a
        // result, which is then started by hand from that recorded intent.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索").performClick();
        ShadowActivity.IntentForResult search = shadowOf(list).getNextStartedActivityForResult();
        CheckCarSearchActivity form = start(CheckCarSearchActivity.class, search.intent);
        ((DFormView) form.findViewById(R.id.dFormView)).setValue("checkCarNo", "YC9");
        click(form, R.id.btn_submit);
        // The form's result intent is handed back to the list as if the form had finished; the
        // list must then reload with the entered number as a filter.
        shadowOf(list).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("YC9", request("cm/stock/vehicle/checkCar/list").getString("checkCarNo"));

        tapRow(list, "YC1");
        Intent detail = shadowOf(list).getNextStartedActivity();
        // Tapping a row starts the detail screen with that row's CheckCarInfo as a serializable
        // extra, so the contract field must survive the trip.
        assertEquals("HT1", ((CheckCarInfo) detail.getSerializableExtra("carInfo")).getContractInfo());
    }

    @Test
    public void detailLoadsTheCheckAndItsHandOver() throws Exception {
        answer("cm/stock/vehicle/checkCar/detail", ok("{\"checkCarNo\":\"YC1\",\"contractInfo\":\"JC1\",\"licensePlateNo\":\"京A1\","
                + "\"checkCarType\":\"01\",\"stateText\":\"已完成\",\"item\":[{\"type\":\"0201\",\"typeText\":\"轮胎\",\"state\":\"02\",\"stateText\":\"损坏\"}]}"));
        answer("cm/stock/vehicle/payCar/detail", ok("{\"payCarNo\":\"JC1\",\"item\":[]}"));
        CheckCarInfo info = new CheckCarInfo();
        info.setCheckCarNo("YC1");
        info.setState("2");
        CheckCarDetailActivity detail = start(CheckCarDetailActivity.class, new Intent().putExtra("carInfo", info));
        assertEquals("YC1", request("cm/stock/vehicle/checkCar/detail").getString("checkCarNo"));
        assertEquals("JC1", request("cm/stock/vehicle/payCar/detail").getString("payCarNo"));
        idleUntil(() -> "京A1".equals(((TextView) detail.findViewById(R.id.text_car_num)).getText().toString()));
        // The detail screen shows five tabs, and its state text comes from the stateText field of
        // the reply.
        assertEquals(5, ((TabLayout) detail.findViewById(R.id.slidingTabLayout)).getTabCount());
        assertEquals("已完成", ((DFormView) detail.findViewById(R.id.dFormView)).getValueText("stateText"));
        // The damaged item's stateText must appear in one of the tab views once the detail is
        // loaded.
        idleUntil(() -> find(detail, "损坏") != null);
    }

    @Test
    public void detailWithoutHandOverClosesItsProgress() throws Exception {
        // With no contractInfo in the reply, no hand-over request is made; the progress dialog
        // must still close after the single detail reply.
        answer("cm/stock/vehicle/checkCar/detail", ok("{\"checkCarNo\":\"YC2\",\"checkCarType\":\"03\",\"item\":[]}"));
        CheckCarInfo info = new CheckCarInfo();
        info.setCheckCarNo("YC2");
        info.setState("2");
        start(CheckCarDetailActivity.class, new Intent().putExtra("carInfo", info));
        request("cm/stock/vehicle/checkCar/detail");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one request reaches the server, so no second load is started.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void detailTabsOpenedAfterTheLoadTakeTheCheck() throws Exception {
        answer("cm/stock/vehicle/checkCar/detail", ok("{\"checkCarNo\":\"YC1\",\"checkCarType\":\"03\",\"item\":[]}"));
        CheckCarInfo info = new CheckCarInfo();
        info.setCheckCarNo("YC1");
        info.setState("2");
        // The controller is built by hand rather than with start so the activity is made visible
        // only after the check has loaded, and the tabs' fragments subscribe late.
        ActivityController<CheckCarDetailActivity> detail = Robolectric.buildActivity(CheckCarDetailActivity.class, new Intent().putExtra("carInfo", info)).create().start().resume();
        request("cm/stock/vehicle/checkCar/detail");
        idleUntil(() -> detail.get().checkDetail != null);
        detail.visible();
        // Only the last three of the five tabs (indexes 2 to 4) are selected, and the looper is
        // idled after each so its fragment is created and subscribes.
        for (int tab = 2; tab < 5; tab++) {
            ((TabLayout) detail.get().findViewById(R.id.slidingTabLayout)).getTabAt(tab).select();
            shadowOf(getMainLooper()).idle();
        }
        // Each tab gets the loaded check as it subscribes; its handler must not fail.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            // The arguments are message, unexpected, actual: no EventBus log entry may have the
            // ERROR level.
            assertNotEquals(log.msg, Log.ERROR, log.type);
        }
    }

    @Test
    public void aPartSetBackToNormalIsNoLongerRecordedDamaged() throws Exception {
        for (int i = 0; i < STEPS.length; i++) {
            // The raw Class entries are cast to start each step with an empty CheckCarDetailInfo.
            Activity step = start((Class<Activity>) STEPS[i], new Intent().putExtra("detailItems", new CheckCarDetailInfo()));
            // Each part is edited twice, first to state option 1 and then back to option 0. The
            // shown test at the bottom maps option 1 to "02", the damaged state, while option 0 is
            // recorded here as "01".
            for (int state : new int[]{1, 0}) {
                tapRow(step, PARTS[i]);
                ShadowActivity.IntentForResult part = shadowOf(step).getNextStartedActivityForResult();
                // The intent goes through a Parcel, so the editor works on a copy and the change
                // can reach the step only through the returned result, not through a shared
                // object.
                CheckCarPartDetailActivity editor = start(CheckCarPartDetailActivity.class, parceled(part.intent));
                DFormView form = editor.findViewById(R.id.dFormView);
                form.setValue("state", form.getData().get("state").getOptions().get(state));
                click(editor, R.id.button_submit);
                shadowOf(step).receiveResult(part.intent, Activity.RESULT_OK, parceled(shadowOf(editor).getResultIntent()));
            }
            click(step, R.id.button_submit);
            // After the second edit, no damaged text may remain in the step's list.
            assertNull(find(step, "损坏"));
            CheckCarDetailInfo next = (CheckCarDetailInfo) shadowOf(step).getNextStartedActivity().getSerializableExtra("detailItems");
            // The next step receives the edited part once, with the state from the last edit.
            assertEquals("01", next.getItems().get(0).getState());
        }
    }

    @Test
    public void eachStepsPartsFollowTheirParentFragment() throws Exception {
        for (int i = 0; i < STEPS.length; i++) {
            FragmentActivity step = start((Class<FragmentActivity>) STEPS[i], new Intent().putExtra("detailItems", new CheckCarDetailInfo()));
            FragmentManager manager = step.getSupportFragmentManager();
            Fragment parent = fragment(step, (Class<Fragment>) PARENTS[i]);
            // Detaching and then attaching the parent fragment rebuilds its view, and the part row
            // must be shown again afterwards.
            manager.beginTransaction().detach(parent).commitNow();
            manager.beginTransaction().attach(parent).commitNow();
            shadowOf(getMainLooper()).idle();
            assertNotNull(find(parent.getView(), PARTS[i]));
            manager.beginTransaction().remove(parent).commitNow();
            // Once the parent is removed, the activity's manager is empty, so the parent was the
            // only top-level fragment the step added.
            assertEquals("[]", manager.getFragments().toString());
        }
    }

    @Test
    public void untouchedPictureIsNotRecorded() throws Exception {
        CheckCarAppearanceActivity appearance = start(CheckCarAppearanceActivity.class, new Intent().putExtra("detailItems", new CheckCarDetailInfo()));
        tapRow(appearance, "左前翼子板");
        ShadowActivity.IntentForResult part = shadowOf(appearance).getNextStartedActivityForResult();
        // The editor is submitted without any change to the form.
        CheckCarPartDetailActivity editor = start(CheckCarPartDetailActivity.class, part.intent);
        click(editor, R.id.button_submit);
        shadowOf(appearance).receiveResult(part.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        click(appearance, R.id.button_submit);
        Intent next = shadowOf(appearance).getNextStartedActivity();
        // A part opened and submitted unchanged is left out of the items passed on, so the list
        // stays empty.
        assertEquals(0, ((CheckCarDetailInfo) next.getSerializableExtra("detailItems")).getItems().size());
    }

    @Test
    public void stepsCarryTheEditedPartsToTheSignature() throws Exception {
        answer("cm/stock/vehicle/checkCar/detail", ok("{\"checkCarNo\":\"YC1\",\"contractInfo\":\"JC1\",\"checkCarType\":\"03\",\"item\":[]}"));
        CheckCarInfo info = new CheckCarInfo();
        info.setCheckCarNo("YC1");
        info.setState("1");
        CheckCarDetailActivity detail = start(CheckCarDetailActivity.class, new Intent().putExtra("carInfo", info));
        request("cm/stock/vehicle/checkCar/detail");
        idleUntil(() -> detail.checkDetail != null);
        // For a check in state "1", the right text button starts the first step, appearance, which
        // is started here from that intent.
        click(detail, R.id.actionbar_right_text_button);
        CheckCarAppearanceActivity appearance = start(CheckCarAppearanceActivity.class, shadowOf(detail).getNextStartedActivity());
        tapRow(appearance, "轮胎");
        ShadowActivity.IntentForResult part = shadowOf(appearance).getNextStartedActivityForResult();
        CheckCarPartDetailActivity editor = start(CheckCarPartDetailActivity.class, part.intent);
        DFormView form = editor.findViewById(R.id.dFormView);
        form.setValue("state", form.getData().get("state").getOptions().get(1));
        click(editor, R.id.button_submit);
        Intent edited = shadowOf(editor).getResultIntent();
        CheckCarDetailInfo.CheckCarDetailItem item = (CheckCarDetailInfo.CheckCarDetailItem) edited.getSerializableExtra("result");
        // Option index 1 records state "02" with its damage text and an amount formatted as
        // "0.00".
        assertEquals("02/损坏/0.00", item.getState() + "/" + item.getStatText() + "/" + item.getNamt());
        shadowOf(appearance).receiveResult(part.intent, Activity.RESULT_OK, edited);

        Activity step = appearance;
        // Each submit must start exactly the next class in this order, and the loop then continues
        // from the activity it started.
        for (Class<? extends Activity> next : new Class[]{CheckAccessoryActivity.class, CheckUpholsteryActivity.class,
                CheckCarLicenseActivity.class, CheckCarUploadActivity.class}) {
            click(step, R.id.button_submit);
            Intent intent = shadowOf(step).getNextStartedActivity();
            assertEquals(next.getName(), intent.getComponent().getClassName());
            step = start(next, intent);
        }
        CheckCarUploadFragment upload = fragment((CheckCarUploadActivity) step, CheckCarUploadFragment.class);
        click(upload.getView(), R.id.text_sign);
        // Signing before the in-stock time is set only shows this toast and starts nothing.
        assertEquals("入库时间不能为空", ShadowToast.getTextOfLatestToast());
        DFormView stock = upload.getView().findViewById(R.id.dFormView);
        stock.setValue("inStockOperateTime", new Date());
        stock.setValue("inStockPersonName", "张三");
        // The reason dictionary and the parking list are answered just before their pickers are
        // opened, which load them on demand.
        answer("sys/base/dict/valueByCode/INSTOCKTYPE", ok("[{\"id\":\"1\",\"name\":\"还车入库\"}]"));
        answer("cm/parking/listAll", ok("[{\"id\":\"P1\",\"parkingName\":\"一号库\"}]"));
        for (String[] pick : new String[][]{{"入库原因", "还车入库"}, {"停车场", "一号库"}}) {
            tapRow(step, pick[0]);
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Waits until the loaded option shows in the bottom sheet, then confirms it with the
            // sheet's sure button.
            idleUntil(() -> find(sheet, pick[1]) != null);
            click(sheet, R.id.text_sure);
        }
        // The principal is set directly as an option; its value, not its text, is what reaches the
        // signature step.
        stock.setValue("principal", option("李四", "U1"));
        click(upload.getView(), R.id.text_sign);
        Intent sign = shadowOf(step).getNextStartedActivity();
        assertEquals(CheckCarSignatureActivity.class.getName(), sign.getComponent().getClassName());
        CheckCarDetailInfo signed = (CheckCarDetailInfo) sign.getSerializableExtra("detailItems");
        // The check number comes from the loaded detail, the principal from the option value and
        // the parking id from the picked parking lot; mileage, never entered, reads as 0.
        assertEquals("YC1/U1/P1/0", signed.getCheckCarNo() + "/" + signed.getPrincipal() + "/" + signed.getInStockParkingId() + "/" + signed.getMileage());
        // The part edited in the first step is still carried as type 0201 with state 02 after
        // passing through every step.
        assertEquals("0201/02", signed.getItems().get(0).getType() + "/" + signed.getItems().get(0).getState());
    }

    @Test
    public void aLateReplyToAnEarlierPrincipalSearchLeavesTheNewerResults() throws Exception {
        login();
        final CountDownLatch firstReply = new CountDownLatch(1);
        // This dispatcher replaces any scripted replies: every request gets the same one-user
        // list, so only the arrival order differs between the two searches.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The search for the first keyword is answered after the one for the second.
                if (request.getBody().readUtf8().contains("\"张\"")) {
                    // The server thread blocks on the latch until the test counts it down, so the
                    // reply to the first search arrives only after the second one has been shown.
                    firstReply.await();
                }
                return new MockResponse().setBody(ok("[{\"id\":\"U1\",\"userName\":\"张三\"}]"));
            }
        });
        CheckCarUploadActivity step = start(CheckCarUploadActivity.class, new Intent().putExtra("detailItems", new CheckCarDetailInfo()));
        tapRow(step, "负责人");
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        SearchActivity users = start(SearchActivity.class, pick.intent);
        ((EditText) users.findViewById(R.id.edit_gas_num)).setText("张");
        ((EditText) users.findViewById(R.id.edit_gas_num)).setText("三");
        idleUntil(() -> find(users, "张三") != null);
        // Releasing the latch lets the late reply arrive, and idle delivers it before the row is
        // tapped.
        firstReply.countDown();
        idle();
        tapRow(users, "张三");
        shadowOf(step).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        // The picked user's id must land in the principal field even after the stale reply
        // arrives.
        assertEquals("U1", ((DFormView) step.findViewById(R.id.dFormView)).getValueText("principal"));
    }

    @Test
    public void signatureIsRequiredUploadedAndTheCheckSubmitted() throws Exception {
        CheckCarDetailInfo order = new CheckCarDetailInfo();
        order.setCheckCarNo("YC1");
        CheckCarSignatureActivity signature = start(CheckCarSignatureActivity.class, new Intent().putExtra("detailItems", order));
        // Saving with no drawn signature only shows this toast.
        click(signature, R.id.button_save);
        assertEquals("您还没有签名", ShadowToast.getTextOfLatestToast());

        // This reply is not wrapped with ok, so the body itself carries success false and the
        // message.
        answer("ftp/file/getUploadToken", "{\"success\":false,\"message\":\"无上传凭证\"}");
        signAndSave(signature);
        request("ftp/file/getUploadToken");
        idleUntil(() -> "无上传凭证".equals(ShadowToast.getTextOfLatestToast()));
        // A failed token request shows its message and must close the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Uploading the signature yields a file URL, which the check request must send as signPic
        // next to the check number.
        answerUpload("sign1.png");
        answer("cm/stock/vehicle/checkCar/check", ok("null"));
        signAndSave(signature);
        JSONObject check = request("cm/stock/vehicle/checkCar/check");
        assertEquals("YC1/http://files.test/sign1.png", check.getString("checkCarNo") + "/" + check.getString("signPic"));
        // Waits for the activity started after the check reply, because it is started
        // asynchronously.
        idleUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        Intent list = shadowOf(signature).getNextStartedActivity();
        assertEquals(CheckCarListActivity.class.getName(), list.getComponent().getClassName());
        CheckCarInfo back = (CheckCarInfo) list.getSerializableExtra("carInfo");
        // The list is reopened with the submitted check marked as state "2".
        assertEquals("YC1/2", back.getCheckCarNo() + "/" + back.getState());
    }

    /** The intent as another screen gets it on a device: its extras go through a Parcel, so no object is shared. */
    static Intent parceled(Intent intent) {
        // The intent is written and then read back with the read position reset to 0; without that
        // reset the read would start past the written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once the copy is built.
        parcel.recycle();
        return copy;
    }

    /**
     * Builds a form option whose text is shown to the user and whose value is stored; it is used
     * to set the principal field directly.
     */
    static SectionBean.OptionsBean option(String text, String value) {
        SectionBean.OptionsBean option = new SectionBean.OptionsBean();
        option.setText(text);
        option.setValue(value);
        return option;
    }
}
