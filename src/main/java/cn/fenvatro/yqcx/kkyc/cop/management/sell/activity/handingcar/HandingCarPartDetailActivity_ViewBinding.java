/*
 * Binds HandingCarPartDetailActivity's form and submit views and routes submit clicks to its
 * done() method. unbind() clears the fields and removes the click listener, and a repeated unbind
 * throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class HandingCarPartDetailActivity_ViewBinding implements Unbinder {

    private HandingCarPartDetailActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View doneView;

    public HandingCarPartDetailActivity_ViewBinding(HandingCarPartDetailActivity target, View source) {
        this.target = target;

        target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
        // One lookup serves both the textDone field and the done() click handler, hence the
        // combined message.
        View view = Utils.findRequiredView(source, R.id.button_submit, "field 'textDone' and method 'done'");
        target.textDone = Utils.castView(view, R.id.button_submit, "field 'textDone'", TextView.class);
        doneView = view;
        // The debouncing listener ignores rapid repeat taps, so done() is not fired twice by one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.done();
            }
        });
    }

    @Override
    public void unbind() {
        HandingCarPartDetailActivity target = this.target;
        // The first unbind nulls target, so a second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dFormView = null;
        target.textDone = null;

        // Removing the listener stops a late click from calling done() on an unbound activity.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
