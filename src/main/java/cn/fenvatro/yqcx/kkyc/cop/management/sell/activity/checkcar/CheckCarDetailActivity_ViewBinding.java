/*
 * Looks up the five views that CheckCarDetailActivity uses by resource id in the given source view
 * and assigns each to the activity's matching package-private field, cast to its expected type;
 * findRequiredViewAsType throws, naming the field, when a view is missing. unbind nulls those
 * fields and drops the target, so a second unbind call throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class CheckCarDetailActivity_ViewBinding implements Unbinder {
  private CheckCarDetailActivity target;

  public CheckCarDetailActivity_ViewBinding(CheckCarDetailActivity target, View source) {
    // The target is held so unbind can clear exactly the fields set here.
    this.target = target;

    target.contractInfo = Utils.findRequiredViewAsType(source, R.id.text_contract_num, "field 'contractInfo'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.text_car_num, "field 'carNum'", TextView.class);
    target.checkCarNo = Utils.findRequiredViewAsType(source, R.id.text_contract_info, "field 'checkCarNo'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CheckCarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractInfo = null;
    target.carNum = null;
    target.checkCarNo = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
