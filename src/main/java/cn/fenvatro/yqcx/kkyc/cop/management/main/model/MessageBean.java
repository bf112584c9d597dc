/*
 * Immutable message entry built in code from a type and a text.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * One message of the message list: its type (1 to 6 pick the icon) and its text.
 */
public class MessageBean implements INoProguard {

    /**
     * The type is stored as given; nothing here checks that it lies between 1 and 6.
     */
    private int type;
    private String tips;

    public MessageBean(int type, String tips) {
        this.type = type;
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }
}
