/*
 * Connects OCRCarCardResultActivity to its layout. The constructor looks up the form view and the
 * submit button in the given root, assigns the form to the activity field and routes button clicks
 * to onClickSumbitButton. unbind reverses both steps.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class OCRCarCardResultActivity_ViewBinding implements Unbinder {
    private OCRCarCardResultActivity target;

    private View viewSubmit;

    public OCRCarCardResultActivity_ViewBinding(final OCRCarCardResultActivity target, View source) {
        this.target = target;

        View view;
        target.mFormView = Utils.findRequiredViewAsType(source, R.id.dformView, "field 'mFormView'", DFormView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSumbitButton'");
        viewSubmit = view;
        // The debouncing listener filters rapid repeat taps, so one press does not start two
        // submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSumbitButton();
            }
        });
    }

    @Override
    public void unbind() {
        OCRCarCardResultActivity target = this.target;
        // A second unbind call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFormView = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
