package cn.fenvatro.yqcx.kkyc.copbase.models;

public class SelectableItem {

    private String label;
    private int iconRes;
    private int count;

    public SelectableItem() {

    }

    public SelectableItem(String label, int iconRes, int count) {
        this.label = label;
        this.iconRes = iconRes;
        this.count = count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
