/*
 * Binds the list and submit button that HandingCarLicenseFragment marks, and routes submit clicks
 * to nextStep until unbind clears them.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class HandingCarLicenseFragment_ViewBinding implements Unbinder {
    private HandingCarLicenseFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View clickView;

    public HandingCarLicenseFragment_ViewBinding(final HandingCarLicenseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up once and used both as the field and as the click source.
        clickView = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(clickView, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        // The debouncing listener ignores further clicks that follow too soon, so one tap does not
        // start the upload screen twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.nextStep();
            }
        });
    }

    @Override
    public void unbind() {
        HandingCarLicenseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;

        // Removes the listener so the view no longer holds the fragment after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
