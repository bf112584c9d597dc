/*
 * Binds the fragment's three view fields by id, and routes clicks on the submit button to nextStep
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks; unbind clears the
 * fields and the listener.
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

public class CheckCarAppearanceFragment_ViewBinding implements Unbinder {
    private CheckCarAppearanceFragment target;

    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View submitButtonView;

    public CheckCarAppearanceFragment_ViewBinding(final CheckCarAppearanceFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the layout lacks the id or the view has another type, and
        // the quoted text names the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
        target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nextStep();
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'titleLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CheckCarAppearanceFragment target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.submitButton = null;
        target.titleLayout = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
