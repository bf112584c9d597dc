/*
 * Binds HandingCarDetailFragment's form view to the dFormView view in its layout, and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class HandingCarDetailFragment_ViewBinding implements Unbinder {
    private HandingCarDetailFragment target;

    public HandingCarDetailFragment_ViewBinding(HandingCarDetailFragment target, View source) {
        this.target = target;

        target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    }

    @Override
    public void unbind() {
        HandingCarDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dFormView = null;
    }
}
