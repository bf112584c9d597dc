/*
 * Looks up the tab layout and view pager of CheckCarListActivity by resource id in the given
 * source view and assigns them to its package-private fields; findRequiredViewAsType throws,
 * naming the field, when either view is missing. unbind nulls both fields and drops the target, so
 * calling it twice throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class CheckCarListActivity_ViewBinding implements Unbinder {
  private CheckCarListActivity target;

  public CheckCarListActivity_ViewBinding(CheckCarListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CheckCarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
