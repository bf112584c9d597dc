/*
 * Drives the certificate list screen against stubbed backend answers. The list request must carry
 * the bizType extra, the reported total must reach the title, and a tapped row must open the
 * detail screen. A search result must come back and trigger a new list query. Each test starts
 * with openList(), which registers the list answer before the activity is built and consumes the
 * first list request, so later takes see only new requests.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.AssetTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CertificateManagerTest extends AssetTestBase {
    /**
     * One path serves two purposes: it registers the canned list answer and it picks out the list
     * request to take.
     */
    private static final String LIST = "cm/licenseManage/list";

    private CertificateManagerActivity openList() throws Exception {
        // The answer must be registered before setup(), because setup() fires the list request.
        // The total is 3 but only one record is returned, so the "(3)" in the title can only come
        // from total, not from the number of records.
        answer(LIST, "{\"success\":true,\"data\":{\"total\":3,\"records\":[{\"id\":\"LC1\",\"vehicleNo\":\"京A1\","
                + "\"licenseTypeName\":\"行驶证\",\"licenseNumber\":\"NO1\",\"licenseEndDate\":\"2025-01-01\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateManagerActivity.class).putExtra("bizType", "1");
        CertificateManagerActivity list = Robolectric.buildActivity(CertificateManagerActivity.class, intent).setup().get();
        // Taking the first request here means the search test's later take(LIST) sees only the
        // re-query.
        assertEquals("1", body(take(LIST)).getString("bizType"));
        return list;
    }

    @Test
    public void listCountsInTheTitleAndOpensTheDetail() throws Exception {
        CertificateManagerActivity list = openList();
        assertEquals("证照管理(3)", title(list));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A RecyclerView creates its child rows only during layout, so without this measure and
        // layout getChildAt(0) would have nothing to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 600);
        rows.getChildAt(0).performClick();

        // The detail is built from the exact intent the list started, so whatever the row put in
        // its extras reaches the detail screen.
        Intent intent = started(list, CertificateManagerDetailActivity.class);
        CertificateManagerDetailActivity detail = Robolectric.buildActivity(CertificateManagerDetailActivity.class, intent).setup().get();
        assertEquals("证照详情", title(detail));
        // "NO1" is the licenseNumber of the single stubbed record, carried from the list row into
        // the detail form.
        assertEquals("NO1", ((DFormView) detail.findViewById(R.id.dFormView)).getValueText("licenseNumber"));
    }

    @Test
    public void searchAddsItsConditionsToTheBizTypeOfTheList() throws Exception {
        CertificateManagerActivity list = openList();
        menu(list, "搜索");
        Intent intent = started(list, CertificateSearchActivity.class);
        CertificateSearchActivity search = Robolectric.buildActivity(CertificateSearchActivity.class, intent).setup().get();
        // The dictionary answer has to exist before the field is tapped, because the tap is what
        // requests LICENSETYPE.
        answer("sys/base/dict/valueByCode/LICENSETYPE", "{\"success\":true,\"data\":[{\"id\":\"LT01\",\"name\":\"行驶证\"}]}");
        tapField((DFormView) search.findViewById(R.id.dFormView), "licenseTypeId");
        take("sys/base/dict/valueByCode/LICENSETYPE");
        pickFirst();
        search.findViewById(R.id.btn_submit).performClick();

        // This hands the search screen's result back to the list as its activity result. The
        // re-query must merge in licenseTypeId LT01, keep bizType "1" and restart from page "1".
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        JSONObject query = body(take(LIST));
        assertEquals("LT01", query.getString("licenseTypeId"));
        assertEquals("1", query.getString("bizType"));
        assertEquals("1", query.getString("current"));
    }
}
