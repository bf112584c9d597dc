/*
 * Mutable holder pairing a fragment position with a total count; it implements INoProguard, so the
 * keep rule leaves its members unrenamed.
 */
package cn.fenvatro.yqcx.kkyc.copbase.models;

public class CounterBean implements INoProguard {

    private int fragmentPosition;
    private int total;

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
