/*
 * Connects CheckCarLicenseFragment's recycler, submit button and title layout fields to the views
 * in its layout by id, and routes submit clicks to nextStep. A lookup fails with an exception
 * naming the field when a required view is missing. unbind clears the fields and the listener so
 * the fragment stops holding the views.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CheckCarLicenseFragment_ViewBinding implements Unbinder {
    private CheckCarLicenseFragment target;

    private View viewSubmit;

    public CheckCarLicenseFragment_ViewBinding(final CheckCarLicenseFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        viewSubmit = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a double tap
        // opens the upload screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'titleLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CheckCarLicenseFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;
        target.titleLayout = null;

        // The button is kept in viewSubmit so its listener can still be removed after the
        // fragment's field is cleared.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
