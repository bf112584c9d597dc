/*
 * One vehicle category count: a type code, its display name and a number. num is an int, so it
 * reads 0 when never set.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * One vehicle count of cm/qs/holdings/vehicleType.
 */
public class HomeCarRemindBean implements INoProguard {

    private String type;
    private String name;
    private int num;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
