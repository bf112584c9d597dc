/*
 * Robolectric tests of the vehicle screens, covering the paged list, the search with its chained
 * pickers and creation and editing through CarDetailActivity in different form modes. They also
 * cover the detail's tabs and the in-stock, out-stock and stop actions started from the detail.
 * Each test builds screens from the intents the previous screen started, registers replies with
 * answer before a request is made, and checks what was sent with take and body. Results travel
 * back through receiveResult, and the receiving screen's reload is then awaited with take.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.AssetTestBase;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.CarDeviceFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CarInfo;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarManagerTest extends AssetTestBase {
    private static final String LIST = "cm/stock/vehicle/selectVehiclePage";
    private static final String DETAIL = "cm/stock/vehicle/detailDto/V1";
    private static final String OK = "{\"success\":true,\"message\":\"成功\"}";
    /**
     * Channel "2" with a nested style object of factory, brand, model and style ids. The tests
     * read leasePrice from it, the model id as vehicleTypeId and the style id.
     */
    private static final String CAR = "{\"success\":true,\"data\":{\"id\":\"V1\",\"vehicleNo\":\"京A1\",\"channelSourceId\":\"2\","
            + "\"vin\":\"VIN1\",\"cityCode\":\"110100\",\"cityName\":\"北京市\",\"vehicleStyleId\":\"S1\",\"leasePrice\":\"100\","
            + "\"cmBaseStyleCompanyVo\":{\"factoryId\":\"F1\",\"brandId\":\"B1\",\"modelId\":\"M1\",\"styleId\":\"S1\",\"styleName\":\"2024款\"}}}";

    private CarManagerListActivity openList() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Ten records against an allCount of 12 fill the first page of size 10 and leave a second
        // page to load.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"V").append(i).append("\",\"vehicleNo\":\"京A").append(i).append("\"}");
        }
        answer(LIST, "{\"success\":true,\"data\":{\"allCount\":12,\"records\":[" + rows + "]}}");
        CarManagerListActivity list = Robolectric.buildActivity(CarManagerListActivity.class).setup().get();
        JSONObject query = body(take(LIST));
        assertEquals("1", query.getString("current"));
        assertEquals("10", query.getString("size"));
        return list;
    }

    private CarDetailActivity openDetail() throws Exception {
        return open(CAR, 2).get();
    }

    /** The screen of vehicle V1 in this form mode, the server answering its detail with car. */
    private ActivityController<CarDetailActivity> open(String car, int formMode) throws Exception {
        answer(DETAIL, car);
        // Only id and plate are passed in; the rest of the detail comes from the reply to DETAIL.
        CarInfo shown = new Gson().fromJson("{\"id\":\"V1\",\"vehicleNo\":\"京A1\"}", CarInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
                .putExtra("carInfo", shown).putExtra("dFormMode", formMode);
        ActivityController<CarDetailActivity> screen = Robolectric.buildActivity(CarDetailActivity.class, intent).setup();
        // Waits until the detail request is made and its reply handled before the controller is
        // returned.
        take(DETAIL);
        return screen;
    }

    private static RecyclerView laidOut(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Measured 480 by 600 so the first rows exist as children to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 600);
        return rows;
    }

    @Test
    public void listCountsPagesRefreshesAndOpensTheDetail() throws Exception {
        CarManagerListActivity list = openList();
        assertEquals("车辆管理(12)", title(list));
        RecyclerView rows = laidOut(list);
        assertEquals(10, rows.getAdapter().getItemCount());
        // A tap on the first row starts the detail with that row's record, id V0.
        rows.getChildAt(0).performClick();
        Intent detail = started(list, CarDetailActivity.class);
        assertEquals("V0", ((CarInfo) detail.getSerializableExtra("carInfo")).getId());

        // Scrolling far past the end asks for page 2, and a refresh then goes back to page 1.
        rows.scrollBy(0, 100000);
        assertEquals("2", body(take(LIST)).getString("current"));
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        assertEquals("1", body(take(LIST)).getString("current"));
    }

    @Test
    public void searchFiltersTheList() throws Exception {
        CarManagerListActivity list = openList();
        menu(list, "搜索");
        Intent intent = started(list, CarSearchActivity.class);
        CarSearchActivity search = Robolectric.buildActivity(CarSearchActivity.class, intent).setup().get();
        ((DFormView) search.findViewById(R.id.dFormView)).setValue("useNatureId", option("UN01"));
        // The value set on the form is submitted and the search finishes. Its result intent then
        // gives the list's reload the filter and page 1.
        search.findViewById(R.id.btn_submit).performClick();
        assertTrue(search.isFinishing());

        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        JSONObject query = body(take(LIST));
        assertEquals("UN01", query.getString("useNatureId"));
        assertEquals("1", query.getString("current"));
    }

    @Test
    public void searchPickersFollowTheFactoryBrandModelChain() throws Exception {
        CarSearchActivity search = Robolectric.buildActivity(CarSearchActivity.class).setup().get();
        DFormView form = search.findViewById(R.id.dFormView);
        // Brand depends on factory: with none chosen the tap shows a toast, no dialog stays open
        // and no brand list is requested.
        tapField(form, "brandId");
        assertEquals("请先选择厂商", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(requested("cm/base/brand/unStopList"));

        answer("cm/base/factory/unStopList", "{\"success\":true,\"data\":[{\"id\":\"F1\",\"name\":\"上汽大众\"}]}");
        tapField(form, "factoryId");
        // The factory list is requested with an empty id, and the brand list next with the picked
        // factory's id F1.
        assertEquals("", take("cm/base/factory/unStopList").getRequestUrl().queryParameter("id"));
        // Confirms F1, the only factory replied.
        pickFirst();
        answer("cm/base/brand/unStopList", "{\"success\":true,\"data\":[{\"id\":\"B1\",\"name\":\"大众\"}]}");
        tapField(form, "brandId");
        assertEquals("F1", take("cm/base/brand/unStopList").getRequestUrl().queryParameter("id"));
        pickFirst();
        assertEquals("B1", form.getValueText("brandId"));
        // Style needs a model, so with only factory and brand chosen the tap shows a toast instead
        // of a list.
        tapField(form, "vehicleStyleId");
        assertEquals("请先选择车型", ShadowToast.getTextOfLatestToast());

        // another factory clears the brand chosen under the first one
        answer("cm/base/factory/unStopList", "{\"success\":true,\"data\":[{\"id\":\"F2\",\"name\":\"一汽丰田\"}]}");
        tapField(form, "factoryId");
        take("cm/base/factory/unStopList");
        pickFirst();
        assertEquals("", form.getValueText("brandId"));

        answer("sys/base/bizCity/all", "{\"success\":true,\"data\":[]}");
        answer("sys/base/dict/valueByCode/BUSINESSTYPE", "{\"success\":true,\"data\":[]}");
        // City and business type each load their list from their own endpoint when tapped.
        tapField(form, "cityCode");
        take("sys/base/bizCity/all");
        tapField(form, "businessTypeId");
        take("sys/base/dict/valueByCode/BUSINESSTYPE");

        // a factory without a style is not a search
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void createValidatesSubmitsAndRefreshesTheList() throws Exception {
        CarManagerListActivity list = openList();
        menu(list, "新建");
        Intent intent = started(list, CarDetailActivity.class);
        CarDetailActivity create = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        // A new vehicle has no tabs, so the pager is GONE.
        assertEquals(View.GONE, create.findViewById(R.id.viewPager).getVisibility());
        DFormView form = create.findViewById(R.id.dFormView);
        View submit = create.findViewById(R.id.btn_submit);

        submit.performClick();
        // An empty form stops at the first required field, the plate.
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        form.setValue("vehicleNo", "京B1");
        form.setValue("vin", "VIN2");
        form.setValue("cityCode", option("110100"));
        form.setValue("factoryId", option("F1"));
        submit.performClick();
        assertEquals("请选择车款", ShadowToast.getTextOfLatestToast());
        // With a factory but no style the submit stops at the toast and sends nothing.
        assertFalse(requested("cm/stock/vehicle/add"));

        form.setValue("vehicleStyleId", option("S1"));
        answer("cm/stock/vehicle/add", OK);
        submit.performClick();
        JSONObject car = body(take("cm/stock/vehicle/add"));
        assertEquals("京B1", car.getString("vehicleNo"));
        // The channel, never set here, is sent as "1", and a new vehicle carries no id.
        assertEquals("1", car.getString("channelSourceId"));
        assertFalse(car.has("id"));
        assertTrue(create.isFinishing());

        // A result with no data still makes the list reload from page 1.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("1", body(take(LIST)).getString("current"));
    }

    @Test
    public void detailShowsTheFourTabsOfTheVehicle() throws Exception {
        // The device reply is registered before the detail opens, so it is in place whenever the
        // device tab asks.
        answer("cm/car/deviceInfo/list", "{\"success\":true,\"data\":{\"records\":[{\"deviceNo\":\"GT06\",\"deviceName\":\"GPS\"}]}}");
        CarDetailActivity detail = openDetail();
        DFormView basic = detail.findViewById(R.id.dFormView);
        assertEquals("100", basic.getValueText("leasePrice"));
        // Channel 2's form has a leasePrice row but no buyPrice row.
        assertNull(basic.getData().get("buyPrice"));
        // The insurance tab has queried by plate by the time the detail has loaded.
        assertEquals("京A1", body(take("cm/ops/ins/listMain")).getString("vehicleNumber"));

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Moving to the last tab makes the license and device tabs request their data, one by
        // vehicle id and the other by plate.
        idle();
        assertEquals("V1", body(take("cm/licenseManage/list")).getString("vehicleId"));
        assertEquals("京A1", body(take("cm/car/deviceInfo/list")).getString("vehicleNo"));
        // Only the device tab's list is checked, and it holds the one device replied.
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CarDeviceFragment) {
                assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void inStockFromTheDetailChecksTheFormAndReloadsTheDetail() throws Exception {
        CarDetailActivity detail = openDetail();
        menu(detail, "车辆入库");
        Intent intent = started(detail, CarInLibActivity.class);
        CarInLibActivity inStock = Robolectric.buildActivity(CarInLibActivity.class, intent).setup().get();
        DFormView form = inStock.findViewById(R.id.dFormView);
        // An empty submit stops at the required in-stock time.
        inStock.findViewById(R.id.btn_submit).performClick();
        assertEquals("入库时间不能为空", ShadowToast.getTextOfLatestToast());

        answer("cm/parking/list", "{\"success\":true,\"data\":{\"records\":[{\"id\":\"P01\",\"name\":\"建国路停车场\"}]}}");
        // The parking picker loads its list, and its first entry P01 is confirmed.
        tapField(form, "parkingId");
        take("cm/parking/list");
        pickFirst();
        form.setValue("opertateTime", new Date());
        form.setValue("personName", "张三");
        form.setValue("parkingReasonId", option("IT01"));
        answer("cm/stock/vehicle/inStock", OK);
        inStock.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = body(take("cm/stock/vehicle/inStock"));
        assertEquals("V1", sent.getString("vehicleId"));
        // The sent body carries the shown vehicle and the picked parking.
        assertEquals("P01", sent.getString("parkingId"));
        assertTrue(inStock.isFinishing());

        // The in-stock result makes the detail load itself again.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        take(DETAIL);
    }

    @Test
    public void outStockAndStopOpenForTheShownVehicle() throws Exception {
        CarDetailActivity detail = openDetail();
        menu(detail, "车辆出库");
        CarOutLibActivity outStock = Robolectric.buildActivity(CarOutLibActivity.class, started(detail, CarOutLibActivity.class)).setup().get();
        DFormView form = outStock.findViewById(R.id.dFormView);
        answer("sys/base/dict/valueByCode/BUSINESSTYPE", "{\"success\":true,\"data\":[{\"id\":\"BT01\",\"name\":\"网约车\"}]}");
        // Business type comes from the dictionary endpoint, and its first entry BT01 is confirmed
        // and sent.
        tapField(form, "businessType");
        take("sys/base/dict/valueByCode/BUSINESSTYPE");
        pickFirst();
        form.setValue("opertateTime", new Date());
        form.setValue("personName", "张三");
        answer("cm/stock/vehicle/outStock", OK);
        outStock.findViewById(R.id.btn_submit).performClick();
        JSONObject sent = body(take("cm/stock/vehicle/outStock"));
        assertEquals("V1", sent.getString("vehicleId"));
        assertEquals("BT01", sent.getString("businessType"));
        assertEquals(Activity.RESULT_OK, shadowOf(outStock).getResultCode());

        menu(detail, "车辆停用");
        CarDeprecatedActivity stop = Robolectric.buildActivity(CarDeprecatedActivity.class, started(detail, CarDeprecatedActivity.class)).setup().get();
        stop.findViewById(R.id.btn_submit).performClick();
        assertEquals("停用原因不能为空", ShadowToast.getTextOfLatestToast());
        ((DFormView) stop.findViewById(R.id.dFormView)).setValue("stopReason", "报废");
        // A reply with success false shows its message as a toast and keeps the stop screen open.
        answer("cm/stock/vehicle/vehicleStop", "{\"success\":false,\"message\":\"车辆已停用\"}");
        stop.findViewById(R.id.btn_submit).performClick();
        assertEquals("V1", body(take("cm/stock/vehicle/vehicleStop")).getString("vehicleId"));
        assertEquals("车辆已停用", ShadowToast.getTextOfLatestToast());
        assertFalse(stop.isFinishing());
    }

    @Test
    public void editLoadsTheFormOfTheChannelAndSwitchesItKeepingTheValues() throws Exception {
        CarDetailActivity detail = openDetail();
        menu(detail, "编辑");
        Intent intent = started(detail, CarDetailActivity.class);
        // Edit starts the same activity with form mode 1, where the detail tests use 2.
        assertEquals(1, intent.getIntExtra("dFormMode", 0));
        CarDetailActivity edit = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        take(DETAIL);
        DFormView form = edit.findViewById(R.id.dFormView);
        assertNotNull(form.getData().get("leasePrice"));
        // vehicleTypeId is filled from the modelId of the nested style object.
        assertEquals("M1", form.getValueText("vehicleTypeId"));

        // the picker confirms the option under its line: here the one for "1"
        form.setValue("channelSourceId", option("1"));
        // Setting "1" first and confirming it through the picker switches the form to channel 1's
        // fields. leasePrice goes, buyPrice appears, and the plate value survives the switch.
        tapField(form, "channelSourceId");
        pickFirst();
        assertNull(form.getData().get("leasePrice"));
        assertNotNull(form.getData().get("buyPrice"));
        assertEquals("京A1", form.getValueText("vehicleNo"));

        answer("cm/stock/vehicle/updateVehicle", OK);
        edit.findViewById(R.id.btn_submit).performClick();
        // The update carries the vehicle id, the new channel and the style loaded with the detail.
        JSONObject car = body(take("cm/stock/vehicle/updateVehicle"));
        assertEquals("V1", car.getString("id"));
        assertEquals("1", car.getString("channelSourceId"));
        assertEquals("S1", car.getString("vehicleStyleId"));
    }

    @Test
    public void detailShowsEachPhotoOfTheSavedTextAndOpensThemInTheViewer() throws Exception {
        // The photo text holds two URLs separated by ", " and shows as two photos. Tapping the
        // second starts the viewer with both URLs.
        DFormView basic = open(CAR.replace("\"vin\"", "\"photoid\":\"http://img/a.jpg, http://img/b.jpg\",\"vin\""), 2)
                .get().findViewById(R.id.dFormView);
        RecyclerView photos = row((RecyclerView) basic.getChildAt(0), basic.getData().get("photoid").getPosition())
                .findViewById(R.id.form_rlv_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        click(row(photos, 1).findViewById(R.id.form_image_photo));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList("http://img/a.jpg", "http://img/b.jpg"), viewer.getStringArrayListExtra("uriList"));
    }

    @Test
    public void optionPickerOpensOnTheStoredOptionThatConfirmKeeps() throws Exception {
        // Opened in form mode 1 on a vehicle whose channel is "2".
        DFormView form = open(CAR, 1).get().findViewById(R.id.dFormView);
        tapField(form, "channelSourceId");
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView wheel = picker.findViewById(R.id.recyclerView);
        View line = picker.findViewById(R.id.line_parent);
        View underLine = null;
        // The child whose top lies within 10 pixels of the line's top is taken as the one under
        // the line.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (Math.abs(wheel.getChildAt(i).getY() - line.getY()) < 10) underLine = wheel.getChildAt(i);
        }
        assertNotNull(find(underLine, "租赁"));
        pickFirst();
        // Confirming without scrolling keeps the stored value.
        assertEquals("2", form.getValueText("channelSourceId"));
    }

    @Test
    public void reloadAfterAnActionFromAnotherTabLaysOutEveryTab() throws Exception {
        ActivityController<CarDetailActivity> screen = open(CAR, 2);
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        // The edit is started from tab 3, so its result arrives while that tab is current.
        menu(screen.get(), "编辑");
        // The reloaded detail carries a changed remark, which the basic form must show afterwards.
        answer(DETAIL, CAR.replace("\"vin\"", "\"remark\":\"已改\",\"vin\""));
        shadowOf(screen.get()).receiveResult(started(screen.get(), CarDetailActivity.class), Activity.RESULT_OK, null);
        take(DETAIL);
        ViewPager pager = screen.get().findViewById(R.id.viewPager);
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            idle();
            // After the reload, every page child must be as wide as the pager on every tab.
            for (int i = 0; i < pager.getChildCount(); i++) {
                assertEquals(pager.getWidth(), pager.getChildAt(i).getWidth());
            }
        }
        assertEquals("已改", ((DFormView) screen.get().findViewById(R.id.dFormView)).getValueText("remark"));
    }
}
