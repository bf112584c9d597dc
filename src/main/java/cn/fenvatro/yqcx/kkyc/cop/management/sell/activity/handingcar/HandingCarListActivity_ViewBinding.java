/*
 * Connects HandingCarListActivity's tabLayout and viewPager to the layout's views on construction
 * and clears both in unbind(). A repeated unbind throws because target is nulled on the first
 * call.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class HandingCarListActivity_ViewBinding implements Unbinder {

    private HandingCarListActivity target;

    public HandingCarListActivity_ViewBinding(HandingCarListActivity target, View source) {
        this.target = target;

        // Throws if R.id.slidingTabLayout is missing or is not a SlidingTabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HandingCarListActivity target = this.target;
        // The first unbind sets target to null, so a second one fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
