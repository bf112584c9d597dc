/*
 * Looks up the form view by id when the fragment's view is bound and clears that field on unbind;
 * a second unbind throws because the first call sets target to null.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class CheckCarDetailFragment_ViewBinding implements Unbinder {
    private CheckCarDetailFragment target;

    public CheckCarDetailFragment_ViewBinding(CheckCarDetailFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or it is not a DFormView.
        target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    }

    @Override
    public void unbind() {
        CheckCarDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dFormView = null;
    }
}
