/*
 * Plain holder for a display label, an icon resource id and a numeric id; the no-arg constructor
 * leaves label null and both ints zero, and iconRes has no setter, so it is fixed after
 * construction.
 */
package cn.fenvatro.yqcx.kkyc.copbase.models;

public class SelectableItem {

    private String label;
    private int iconRes;
    private int id;

    public SelectableItem() {

    }

    public SelectableItem(String label, int iconRes, int id) {
        this.label = label;
        this.iconRes = iconRes;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
