package cn.fenvatro.yqcx.kkyc.copbase.models;

public class SelectableItem {

    private String label;
    private int position;
    private int count;

    public SelectableItem() {

    }

    public SelectableItem(String label, int position, int count) {
        this.label = label;
        this.position = position;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
