/*
 * Binds and unbinds the six views of IllegalDetailActivity. The constructor looks up each id under
 * the source view, checks its type and assigns it to the activity's package-visible field. unbind
 * clears those fields and the held target, so it can succeed only once.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class IllegalDetailActivity_ViewBinding implements Unbinder {
  private IllegalDetailActivity target;

  public IllegalDetailActivity_ViewBinding(IllegalDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.textVehicleNo = Utils.findRequiredViewAsType(source, R.id.text_vehicle_no, "field 'textVehicleNo'", TextView.class);
    target.textDriverPhone = Utils.findRequiredViewAsType(source, R.id.text_driver_phone, "field 'textDriverPhone'", TextView.class);
    target.textDriverName = Utils.findRequiredViewAsType(source, R.id.text_driver_name, "field 'textDriverName'", TextView.class);
    target.textCarModelDesc = Utils.findRequiredViewAsType(source, R.id.text_car_model_desc, "field 'textCarModelDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    IllegalDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.textVehicleNo = null;
    target.textDriverPhone = null;
    target.textDriverName = null;
    target.textCarModelDesc = null;
  }
}
