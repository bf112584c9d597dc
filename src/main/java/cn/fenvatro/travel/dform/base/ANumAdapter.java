/*
 * An edit section whose field gets the number input type on every bind.
 */
package cn.fenvatro.travel.dform.base;

import android.text.InputType;

public class ANumAdapter extends AEditAdapter {
    public ANumAdapter() {
        super(InputType.TYPE_CLASS_NUMBER);
    }
}
