/*
 * Helpers for a SlidingTabLayout: setupTabs styles the layout and binds it to a ViewPager with
 * fragments and titles, and styleTabLayout applies the shared colours and sizes. Counters travel
 * over MessageBus on the fixed channel "TableLayoutMonitor": updateCounter posts a CounterBean
 * with a tab position and total, and the listener registered by bindTotalCounter writes "title(n)"
 * on that tab and reports the sum over all tabs seen so far.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;
import cn.fenvatro.yqcx.kkyc.copbase.models.CounterBean;
import cn.fenvatro.yqcx.kkyc.copbase.models.TabEntity;
import cn.fenvatro.yqcx.kkyc.copbase.util.bus.MessageBus;
import cn.fenvatro.yqcx.kkyc.copbase.util.bus.MessageListener;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabLayoutHelper {

    /**
     * 初始化tab，绑定页面
     */
    public static void setupTabs(SlidingTabLayout slidingTabLayout,
                                 ViewPager viewPager,
                                 FragmentActivity activity,
                                 String[] titles,
                                 ArrayList<Fragment> fragments) {
        styleTabLayout(slidingTabLayout);
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        slidingTabLayout.setViewPager(viewPager, titles, activity, fragments);
    }

    /**
     * 样式处理
     */
    public static void styleTabLayout(SlidingTabLayout slidingTabLayout) {
        // Blue marks the indicator and the selected text, black the unselected text.
        slidingTabLayout.setIndicatorColor(ContextCompat.getColor(slidingTabLayout.getContext(), AppResources.ColorRes.text_blue));
        slidingTabLayout.setTextSelectColor(ContextCompat.getColor(slidingTabLayout.getContext(), AppResources.ColorRes.text_blue));
        slidingTabLayout.setTextUnselectColor(ContextCompat.getColor(slidingTabLayout.getContext(), AppResources.ColorRes.text_black));
        slidingTabLayout.setTabSpaceEqual(true);
        // dpToPx converts density-independent sizes, so the underline is 1dp and the bar 38dp tall
        // on any screen density.
        slidingTabLayout.setUnderlineHeight(DimenUtils.dpToPx(slidingTabLayout.getContext(), 1.0F));
        slidingTabLayout.setUnderlineColor(ContextCompat.getColor(slidingTabLayout.getContext(), AppResources.ColorRes.vfafafa));
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(slidingTabLayout.getContext(), AppResources.ColorRes.white));
        // Writes the height into the existing layout params, so the layout must already have
        // params, as when inflated from XML.
        slidingTabLayout.getLayoutParams().height = DimenUtils.dpToPx(slidingTabLayout.getContext(), 38.0F);
    }

    /**
     * 监听计数的变化，并拼在tab title上
     *
     * @param tabLayout 对应 slidingTabLayout
     * @param titles    title数组
     * @param listener  总数回调
     */
    public static void bindTotalCounter(final SlidingTabLayout tabLayout, final String[] titles,
                                        final OnTotalChangedListener listener) {
        // Latest total per tab position, captured by this listener so each bind has its own map; a
        // repeated position overwrites its earlier total instead of adding to it.
        final Map<Integer, Integer> counts = new HashMap<>();

        MessageBus.getInstance().register("TableLayoutMonitor", new MessageListener<CounterBean>() {
            @Override
            public void onMessage(CounterBean bean) {
                counts.put(bean.getFragmentPosition(), bean.getTotal());

                // The position indexes both the tab views and the titles array, so it must be
                // within the bounds of titles.
                TextView tvTitle = tabLayout.getTitleView(bean.getFragmentPosition());
                String title = titles[bean.getFragmentPosition()];

                // The base title is reused each time, so the count is replaced rather than
                // appended; e.g. "Orders" with total 5 shows "Orders(5)".
                tvTitle.setText(title + String.format("(%d)", bean.getTotal()));

                // Sums every position seen so far: totals 3 at tab 0 and 5 at tab 1 report 8, and
                // a later 2 at tab 0 reports 7.
                int size = 0;
                for (Integer i : counts.values()) {
                    size = size + i;
                }

                if (listener != null) {
                    listener.onTotalChanged(size);
                }
            }
        });
    }

    /**
     * 给指定计数器赋值
     *
     * @param position 序号
     * @param total    总数
     */
    public static void updateCounter(int position, String total) {
        CounterBean counterBean = new CounterBean();
        counterBean.setFragmentPosition(position);
        // total must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before anything is posted.
        counterBean.setTotal(Integer.parseInt(total));

        MessageBus.getInstance().post("TableLayoutMonitor", counterBean);
    }

    /**
     * Receives the sum of the latest totals across all tabs after every counter update.
     */
    public interface OnTotalChangedListener {
        void onTotalChanged(int total);
    }
}
