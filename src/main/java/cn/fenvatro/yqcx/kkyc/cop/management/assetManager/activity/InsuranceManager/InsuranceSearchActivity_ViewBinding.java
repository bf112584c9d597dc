/*
 * Assigns InsuranceSearchActivity's dFormView and btnSubmit from the given root view and clears
 * both on unbind. Construction fails if either required view is absent or of another type.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

/**
 * @see InsuranceSearchActivity
 */
public class InsuranceSearchActivity_ViewBinding implements Unbinder {

    private InsuranceSearchActivity target;

    public InsuranceSearchActivity_ViewBinding(InsuranceSearchActivity target, View view) {
        this.target = target;
        target.dFormView = Utils.findRequiredViewAsType(view, R.id.dFormView, "field 'dFormView'", DFormView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        InsuranceSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are nulled, so calling unbind a second time
        // throws.
        this.target = null;
        target.dFormView = null;
        target.btnSubmit = null;
    }
}
