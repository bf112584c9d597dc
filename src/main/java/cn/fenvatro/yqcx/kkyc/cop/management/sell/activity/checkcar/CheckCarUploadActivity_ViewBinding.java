/*
 * Binds the upload screen's tab strip and view pager by id; both are required and type-checked at
 * bind time. No listeners are attached. unbind clears the two fields and throws if it is called a
 * second time.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class CheckCarUploadActivity_ViewBinding implements Unbinder {
  private CheckCarUploadActivity target;

  public CheckCarUploadActivity_ViewBinding(CheckCarUploadActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CheckCarUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
