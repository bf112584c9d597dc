/*
 * Connects CarDetailActivity's tab strip and pager fields to views found by id in the given root,
 * casting each to its declared type and failing when one is absent. unbind drops the activity
 * reference first and then nulls both fields, so a second call throws.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class CarDetailActivity_ViewBinding implements Unbinder {
    private CarDetailActivity target;

    public CarDetailActivity_ViewBinding(CarDetailActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CarDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
