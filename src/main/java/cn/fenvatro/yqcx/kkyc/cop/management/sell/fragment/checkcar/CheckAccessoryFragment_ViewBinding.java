/*
 * Connects CheckAccessoryFragment's bound fields to views in its inflated layout and sends taps on
 * the submit button to nextStep through a debouncing listener. unbind clears the fields and the
 * listener and can run only once.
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

public class CheckAccessoryFragment_ViewBinding implements Unbinder {
    private CheckAccessoryFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View submitView;

    public CheckAccessoryFragment_ViewBinding(final CheckAccessoryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up once and used both for the submitButton field and for the click handler.
        View view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.nextStep();
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'titleLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CheckAccessoryFragment target = this.target;
        // target also marks the binding as live: it is null after the first unbind, so a second
        // call throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;
        target.titleLayout = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
