/*
 * Holds a card's title, integer version and code, all written through setters; this class declares
 * no getters for them.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

public class CardMeta {

    private String title;
    private int version;
    private String code;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
