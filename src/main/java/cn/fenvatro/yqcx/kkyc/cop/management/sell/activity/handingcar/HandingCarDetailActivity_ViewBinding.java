/*
 * Connects HandingCarDetailActivity's five annotated view fields to the views in its layout on
 * construction and nulls them again in unbind(). After unbind, target is null, so a second unbind
 * throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class HandingCarDetailActivity_ViewBinding implements Unbinder {

    private HandingCarDetailActivity target;

    public HandingCarDetailActivity_ViewBinding(HandingCarDetailActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong class throws immediately, naming the field in the
        // message.
        target.payCarNo = Utils.findRequiredViewAsType(source, R.id.text_pay_car_no, "field 'payCarNo'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.text_car_num, "field 'carNum'", TextView.class);
        target.contractNum = Utils.findRequiredViewAsType(source, R.id.text_contract_num, "field 'contractNum'", TextView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HandingCarDetailActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity's views be released after unbind.
        target.payCarNo = null;
        target.carNum = null;
        target.contractNum = null;
        target.slidingTabLayout = null;
        target.viewPager = null;
    }
}
