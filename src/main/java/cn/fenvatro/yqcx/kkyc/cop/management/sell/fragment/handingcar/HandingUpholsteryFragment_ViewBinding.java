/*
 * Wires a HandingUpholsteryFragment to its layout. The constructor fills mRecyclerView and
 * submitButton from the source view and sends submit clicks to nextStep() through a debouncing
 * listener. unbind() may run once; it nulls those fields and detaches the listener.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class HandingUpholsteryFragment_ViewBinding implements Unbinder {
    private HandingUpholsteryFragment target;

    /**
     * Held so unbind() can detach the listener from the exact view that received it.
     */
    private View viewButtonSubmit;

    public HandingUpholsteryFragment_ViewBinding(final HandingUpholsteryFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        // The required lookup is done once; the same view becomes submitButton and also receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        viewButtonSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });

    }

    @Override
    public void unbind() {
        HandingUpholsteryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;


        viewButtonSubmit.setOnClickListener(null);
        viewButtonSubmit = null;

    }
}
