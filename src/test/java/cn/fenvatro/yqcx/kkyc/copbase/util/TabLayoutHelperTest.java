/*
 * Checks TabLayoutHelper's tab counters on a real SlidingTabLayout and ViewPager: setupTabs builds
 * the two tabs, bindTotalCounter registers a listener for the sum, and updateCounter sets one
 * tab's count by index and redraws its title as title(count).
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutHelperTest {

    /**
     * Starts at -1 so an assertion fails if the listener is never called.
     */
    private int total = -1;

    @Test
    public void countersShowOnTitlesAndTotalKeepsEachTabsLatestCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        ViewPager viewPager = new ViewPager(activity);
        // The pager needs an id because its fragment adapter adds the pages to the container by
        // that id.
        viewPager.setId(0x7f7f0001);
        root.addView(tabLayout);
        root.addView(viewPager);
        activity.setContentView(root);
        String[] titles = {"待处理", "已处理"};
        TabLayoutHelper.setupTabs(tabLayout, viewPager, activity, titles,
                new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment())));
        TabLayoutHelper.bindTotalCounter(tabLayout, titles, new TabLayoutHelper.OnTotalChangedListener() {
            @Override
            public void onTotalChanged(int total) {
                TabLayoutHelperTest.this.total = total;
            }
        });

        // 3 then 5 give 8; setting tab 0 to 2 then gives 2 + 5 = 7, not 10, so the total sums each
        // tab's latest count rather than adding every update.
        TabLayoutHelper.updateCounter(0, "3");
        TabLayoutHelper.updateCounter(1, "5");
        assertEquals(8, total);
        TabLayoutHelper.updateCounter(0, "2");

        assertEquals(7, total);
        assertEquals("待处理(2)", tabLayout.getTitleView(0).getText().toString());
        assertEquals("已处理(5)", tabLayout.getTitleView(1).getText().toString());
    }
}
