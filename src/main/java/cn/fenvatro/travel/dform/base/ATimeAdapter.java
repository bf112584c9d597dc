/*
 * A date adapter whose constructor always receives the fixed text "HH-mm".
 */
package cn.fenvatro.travel.dform.base;

public class ATimeAdapter extends ADateAdapter {
    public ATimeAdapter() {
        super("HH-mm");
    }

}
