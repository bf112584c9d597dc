/*
 * Connects CarDeprecatedActivity's form and submit button fields to views in the given root. The
 * constructor looks each one up by id, casts it to the field's type, and fails when a required
 * view is absent; unbind nulls both fields again.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CarDeprecatedActivity_ViewBinding implements Unbinder {
    private CarDeprecatedActivity target;

    public CarDeprecatedActivity_ViewBinding(CarDeprecatedActivity target, View source) {
        this.target = target;

        target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        CarDeprecatedActivity target = this.target;
        // The target reference is dropped before the fields are cleared, so a second unbind finds
        // null and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dFormView = null;
        target.btnSubmit = null;
    }
}
