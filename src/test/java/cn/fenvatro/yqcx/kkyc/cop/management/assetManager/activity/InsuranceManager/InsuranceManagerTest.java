/*
 * Robolectric tests of the insurance list, its detail and its search. Each screen is built by hand
 * from the intent the previous one started, and results are fed back through receiveResult.
 * Replies are registered with answer before the screen that requests them is built, and take then
 * waits for the request so its body can be checked. The last test swaps in a dispatcher so that
 * two driver searches are answered out of order.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.AssetTestBase;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.PersonSearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InsuranceManagerTest extends AssetTestBase {
    private static final String LIST = "cm/ops/ins/listMain";

    private InsuranceManagerActivity openList() throws Exception {
        // The reply carries one record but a total of 2, and the title shows the total.
        answer(LIST, "{\"success\":true,\"data\":{\"total\":2,\"records\":[{\"id\":\"INS1\",\"vehicleNumber\":\"京A1\","
                + "\"insCompanyName\":\"人保\",\"insNextDate\":\"2025-01-01\",\"payableSum\":\"900\"}]}}");
        InsuranceManagerActivity list = Robolectric.buildActivity(InsuranceManagerActivity.class).setup().get();
        // The screen loads page 1 as it starts.
        assertEquals("1", body(take(LIST)).getString("current"));
        return list;
    }

    private static RecyclerView laidOut(RecyclerView rows) {
        // An exact 480 by 600 measure and layout gives the list children to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 600);
        return rows;
    }

    @Test
    public void listOpensTheDetailWithItsItemsAndSums() throws Exception {
        InsuranceManagerActivity list = openList();
        assertEquals("保险管理(2)", title(list));
        laidOut((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        answer("cm/ops/ins/detailMain/INS1", "{\"success\":true,\"data\":{\"insureSum\":\"1000\",\"preferentialSum\":\"100.5\","
                + "\"payableSum\":\"899.5\",\"details\":[{\"insClass\":\"交强险\"},{\"insClass\":\"商业险\"}]}}");
        InsuranceDetailActivity detail = Robolectric.buildActivity(InsuranceDetailActivity.class,
                started(list, InsuranceDetailActivity.class)).setup().get();
        // The detail reply below has no company name, so the value shown comes from the list row
        // the screen was started with.
        assertEquals("人保", ((DFormView) detail.findViewById(R.id.dFormView)).getValueText("insCompanyName"));
        take("cm/ops/ins/detailMain/INS1");
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Sums are shown with two decimals: 899.5 as 899.50 and 100.5 as 100.50.
        assertEquals("应缴费用：899.50", ((TextView) detail.findViewById(R.id.text_total)).getText().toString());
        assertEquals("优惠费用：100.50", ((TextView) detail.findViewById(R.id.text_discount)).getText().toString());
    }

    @Test
    public void searchPicksTheAgentThroughTheDriverSearch() throws Exception {
        InsuranceManagerActivity list = openList();
        menu(list, "搜索");
        Intent intent = started(list, InsuranceSearchActivity.class);
        InsuranceSearchActivity search = Robolectric.buildActivity(InsuranceSearchActivity.class, intent).setup().get();
        DFormView form = search.findViewById(R.id.dFormView);
        tapField(form, "agentId");

        Intent pick = started(search, SearchActivity.class);
        SearchActivity drivers = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        // Opening the driver search sends nothing until a name is typed.
        assertFalse(requested("dm/base/driver/withUser"));
        answer("dm/base/driver/withUser", "{\"success\":true,\"data\":[{\"id\":\"D001\",\"name\":\"刘洋\"}]}");
        ((EditText) drivers.findViewById(R.id.edit_gas_num)).setText("刘");
        assertEquals("刘", body(take("dm/base/driver/withUser")).getString("name"));
        laidOut((RecyclerView) drivers.findViewById(R.id.rlv_list)).getChildAt(0).performClick();

        // The picked row's result intent is handed back to the search screen, whose agentId field
        // then holds the driver id.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(drivers).getResultIntent());
        assertEquals("D001", form.getValueText("agentId"));
        search.findViewById(R.id.btn_submit).performClick();
        // Submitting returns the filter to the list, which reloads with it.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("D001", body(take(LIST)).getString("agentId"));
    }

    @Test
    public void aLateReplyToAnOlderDriverSearchKeepsTheShownRows() throws Exception {
        final CountDownLatch older = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The dispatcher runs on the server's thread. It holds the reply to the older
                // search for "刘" until the latch opens, at most 5 seconds, and cloning the body
                // leaves the request's own buffer unread.
                if (request.getBody().clone().readUtf8().contains("\"刘\"")) {
                    older.await(5, TimeUnit.SECONDS);
                }
                return new MockResponse().setBody("{\"success\":true,\"data\":[{\"id\":\"D001\",\"name\":\"刘洋\"}]}");
            }
        });
        InsuranceSearchActivity search = Robolectric.buildActivity(InsuranceSearchActivity.class).setup().get();
        tapField((DFormView) search.findViewById(R.id.dFormView), "agentId");
        SearchActivity drivers = Robolectric.buildActivity(SearchActivity.class, started(search, SearchActivity.class)).setup().get();
        EditText name = drivers.findViewById(R.id.edit_gas_num);
        name.setText("刘");
        name.setText("刘洋");
        // Both requests are taken while the older reply is still held.
        take("dm/base/driver/withUser");
        take("dm/base/driver/withUser");
        RecyclerView rows = laidOut((RecyclerView) drivers.findViewById(R.id.rlv_list));
        assertEquals(1, rows.getChildCount());

        // The late reply is let through after the newer one has been shown; the single row stays
        // and still picks D001.
        older.countDown();
        idle();
        laidOut(rows).getChildAt(0).performClick();
        assertEquals("D001", ((PersonSearchModel) shadowOf(drivers).getResultIntent().getSerializableExtra("result")).getId());
    }
}
