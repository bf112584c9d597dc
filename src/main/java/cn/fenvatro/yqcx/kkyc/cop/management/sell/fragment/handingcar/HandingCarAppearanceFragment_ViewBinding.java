/*
 * Binds HandingCarAppearanceFragment's list and submit button to views in its layout and routes
 * submit clicks to nextStep. unbind releases these references.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class HandingCarAppearanceFragment_ViewBinding implements Unbinder {
    private HandingCarAppearanceFragment target;

    private View submitView;

    public HandingCarAppearanceFragment_ViewBinding(final HandingCarAppearanceFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        submitView = view;
        // Debouncing ignores a second click that arrives before the first is handled, so the
        // accessory step opens only once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
    }

    @Override
    public void unbind() {
        HandingCarAppearanceFragment target = this.target;
        // target is nulled first, so calling unbind a second time throws instead of nulling the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;

        // Removing the listener drops the anonymous class's hold on the fragment.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
