package cn.fenvatro.travel.dform.base;

public class ANumAdapter extends AEditAdapter {
    public ANumAdapter() {
        // 2 is InputType.TYPE_CLASS_NUMBER.
        super(2);
    }
}
