/*
 * Form adapter for a vehicle-number field: each row shows a more indicator and, on click, opens a
 * VehicleNumberDialog preset to the element's current value. The dialog's OK button writes the
 * chosen number both to the row's text and to the element's value. A single dialog is created
 * lazily and reused for every row, and its OK listener is replaced on each click so it always
 * writes to the row clicked last.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvatro.travel.dform.base.AEditAdapter;
import cn.fenvatro.travel.dform.base.HEditHolder;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.dialog.VehicleNumberDialog;

public class ManagerSelectAdapter extends AEditAdapter {

    /**
     * Shared by all rows; created on the first click and never released.
     */
    private VehicleNumberDialog dialog;

    @Override
    public void bindData(final HEditHolder holder, int position, final SectionBean element) {
        super.bindData(holder, position, element);

        holder.setMore(true);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The context is cast to FragmentActivity, so it must be one as well as an Activity.
                if (holder.context instanceof Activity) {
                    FragmentActivity activity = ((FragmentActivity) holder
                            .context);

                    if (dialog == null) {
                        dialog = new VehicleNumberDialog();
                    }
                    // The OK listener and the initial number are set after showDialog, on the same
                    // instance that is now showing.
                    dialog.showDialog(activity.getSupportFragmentManager());
                    dialog.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder
                                    .setEditText(dialog
                                            .getNumber());
                            element
                                    .setValue(dialog
                                            .getNumber());
                        }
                    });
                    // The element's value is cast to String, so it must be a String or null.
                    dialog.setInitialNumber((String) element
                            .getValue());
                }
            }
        });
    }

    @Override
    public boolean clickRequestFocus() {
        return false;
    }
}
