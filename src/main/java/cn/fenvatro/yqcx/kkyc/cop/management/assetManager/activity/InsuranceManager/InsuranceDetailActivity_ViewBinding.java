/*
 * Fills the two view fields of InsuranceDetailActivity from its layout when constructed and clears
 * them on unbind; the required lookups fail if either id is missing or belongs to another view
 * type.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * View binding for {@link InsuranceDetailActivity}.
 */

public class InsuranceDetailActivity_ViewBinding implements Unbinder {

    private InsuranceDetailActivity target;

    public InsuranceDetailActivity_ViewBinding(InsuranceDetailActivity target, View view) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        InsuranceDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of running again.
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
