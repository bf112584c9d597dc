/*
 * Serializable key/value text pair from a driver license, which TXDriverCardDataBean.calculate
 * maps to named fields.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

import java.io.Serializable;

public class DriverCardItem implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
