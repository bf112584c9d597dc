/*
 * Exercises BaseRecyclerAdapter's refresh and placeholder behaviour with a SmartRefreshLayout
 * wrapping a RecyclerView. Every refresh source, the pull-to-refresh start, a tap on the empty
 * placeholder and a tap on the error placeholder, must call onRefresh with page 1. After rows are
 * added the adapter must show them instead of a placeholder.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void refreshStartsAtFirstPageAndEmptyOrErrorViewsRetryIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(recyclerView);
        activity.setContentView(refreshLayout);
        final List<String> rows = new ArrayList<>();
        final List<Integer> pages = new ArrayList<>();
        // simple_list_item_1's root is the TextView android.R.id.text1, so each row is a single
        // TextView that convert fills.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(android.R.layout.simple_list_item_1, rows) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        adapter.bindRefreshLayout(refreshLayout);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnRefreshListener(new BaseRecyclerAdapter.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex) {
                pages.add(pageIndex);
            }
        });

        // autoRefresh fires the first onRefresh; rows is still empty, so the following notify and
        // looper idle bring in the empty view, whose image is then tapped.
        refreshLayout.autoRefresh();
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewById(R.id.image_empty_data).performClick();

        adapter.showErrorView();
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewById(R.id.image_error_net).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three calls, one per refresh source, all with page index 1.
        assertEquals(Arrays.asList(1, 1, 1), pages);

        rows.addAll(Arrays.asList("粤A1", "粤A2"));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows give two children, so neither the empty nor the error placeholder takes a row
        // any more.
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("粤A2", ((TextView) recyclerView.getChildAt(1)).getText().toString());
    }
}
