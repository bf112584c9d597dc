/*
 * Wires the two tab buttons and the two underline views of CheckAccessoryParentFragment, and sends
 * each button's clicks through a debouncing listener. Required lookups are used, so a layout
 * missing any of the four ids fails when binding rather than later. unbind nulls the fields,
 * removes both listeners and throws if called again.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

/**
 * Binds the tab buttons and underlines of CheckAccessoryParentFragment. buttonHanding calls
 * showHandingTab and buttonCheck calls showCheckTab.
 */
public class CheckAccessoryParentFragment_ViewBinding implements Unbinder {
    private CheckAccessoryParentFragment target;

    /**
     * Kept so unbind can remove the listeners from the same button views.
     */
    private View buttonHandingView;
    private View buttonCheckView;

    public CheckAccessoryParentFragment_ViewBinding(final CheckAccessoryParentFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.button_handing, "field 'buttonHanding' and method 'showHandingTab'");
        target.buttonHanding = Utils.castView(view, R.id.button_handing, "field 'buttonHanding'", Button.class);
        buttonHandingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showHandingTab();
            }
        });
        // view is reused for the second button; the first is already held in buttonHandingView.
        view = Utils.findRequiredView(source, R.id.button_check, "field 'buttonCheck' and method 'showCheckTab'");
        target.buttonCheck = Utils.castView(view, R.id.button_check, "field 'buttonCheck'", Button.class);
        buttonCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showCheckTab();
            }
        });

        target.viewHanding = Utils.findRequiredView(source, R.id.view_handing, "field 'viewHanding'");
        target.viewCheck = Utils.findRequiredView(source, R.id.view_check, "field 'viewCheck'");
    }

    @Override
    public void unbind() {
        CheckAccessoryParentFragment target = this.target;
        // target also marks the binding as live: it is null after the first unbind, so a second
        // call throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.buttonHanding = null;
        target.buttonCheck = null;
        target.viewHanding = null;
        target.viewCheck = null;

        // Listeners hold the target through their closures, so they are removed along with the
        // fields.
        buttonHandingView.setOnClickListener(null);
        buttonHandingView = null;
        buttonCheckView.setOnClickListener(null);
        buttonCheckView = null;
    }
}
