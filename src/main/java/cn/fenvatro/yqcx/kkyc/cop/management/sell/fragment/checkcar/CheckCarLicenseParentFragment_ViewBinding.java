/*
 * Looks up CheckCarLicenseParentFragment's two tab buttons and two underline views by id and
 * assigns them to its fields. Each button is wired to its tab method through a debouncing
 * listener. The button views are kept here as well, so unbind can remove their listeners after it
 * has cleared the fragment's fields.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

/**
 * Binds the two tab buttons to showHandingTab() and showCheckTab() and the two underline views.
 */
public class CheckCarLicenseParentFragment_ViewBinding implements Unbinder {
    private CheckCarLicenseParentFragment target;

    private View viewButtonHanding;
    private View viewButtonCheck;

    public CheckCarLicenseParentFragment_ViewBinding(final CheckCarLicenseParentFragment target, View source) {
        this.target = target;

        View view;
        // A missing id throws, and the message names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.button_handing, "field 'buttonHanding' and method 'showHandingTab'");
        target.buttonHanding = Utils.castView(view, R.id.button_handing, "field 'buttonHanding'", Button.class);
        viewButtonHanding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showHandingTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_check, "field 'buttonCheck' and method 'showCheckTab'");
        target.buttonCheck = Utils.castView(view, R.id.button_check, "field 'buttonCheck'", Button.class);
        viewButtonCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCheckTab();
            }
        });
        // The underline views get no listener; switchTab only recolors them.
        target.viewHanding = Utils.findRequiredView(source, R.id.view_handing, "field 'viewHanding'");
        target.viewCheck = Utils.findRequiredView(source, R.id.view_check, "field 'viewCheck'");
    }

    @Override
    public void unbind() {
        CheckCarLicenseParentFragment target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.buttonHanding = null;
        target.buttonCheck = null;
        target.viewHanding = null;
        target.viewCheck = null;

        // Listeners are removed through the stored views, since the fragment's button fields are
        // already null at this point.
        viewButtonHanding.setOnClickListener(null);
        viewButtonHanding = null;
        viewButtonCheck.setOnClickListener(null);
        viewButtonCheck = null;
    }
}
