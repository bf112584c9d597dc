/*
 * Applies one fixed look to a Flyco SlidingTabLayout and binds it to a ViewPager of fragments.
 * setupWithPager styles first and then hands the pager, titles, activity and fragment list to the
 * tab layout. styleTabLayout can also be used alone for tabs bound elsewhere.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.models.TabEntity;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * TabLayout 样式设置及与 ViewPager 的关联
 */
public class TabLayoutHelper {

    /**
     * TabLayout关联 ViewPager
     *
     * @param tabLayout      TabLayout
     * @param vp             ViewPager
     * @param fm             所在的 FragmentActivity
     * @param titles         标题
     * @param subPageFragment Fragment列表
     */
    public static void setupWithPager(SlidingTabLayout tabLayout, ViewPager vp, FragmentActivity fm, String[] titles, ArrayList<Fragment> subPageFragment) {
        styleTabLayout(tabLayout);

        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }

        // Titles and fragments are handed over together, with each title shown for the fragment at
        // the same index.
        tabLayout.setViewPager(vp, titles, fm, subPageFragment);
    }

    public static void styleTabLayout(SlidingTabLayout tabLayout) {
        tabLayout.setIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.colorPrimary));
        tabLayout.setTextSelectColor(ContextCompat.getColor(tabLayout.getContext(), R.color.colorPrimary));
        tabLayout.setTextUnselectColor(ContextCompat.getColor(tabLayout.getContext(), R.color.text_black));
        // Gives every tab the same width instead of sizing it to its title.
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setUnderlineHeight(DimenUtils.dpToPx(tabLayout.getContext(), 1));
        tabLayout.setUnderlineColor(ContextCompat.getColor(tabLayout.getContext(),R.color.vfafafa));
        tabLayout.setBackgroundColor(ContextCompat.getColor(tabLayout.getContext(), R.color.white));
        // Needs layout params already present, such as those from inflating the layout in XML;
        // getLayoutParams returns null otherwise.
        tabLayout.getLayoutParams().height = DimenUtils.dpToPx(tabLayout.getContext(), 38);
    }
}
