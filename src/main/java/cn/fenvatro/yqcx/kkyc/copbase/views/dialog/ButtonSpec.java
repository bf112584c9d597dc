/*
 * Holds one dialog button's label and an integer type, which showCommonDialog maps to a text
 * colour.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.dialog;

public class ButtonSpec {
    private int type;
    private String label;

    public ButtonSpec(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
