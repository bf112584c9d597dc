/*
 * Pairs an integer result code with a card payload bounded to TXCardDataBean subtypes, so getData
 * returns the concrete bean type.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

public class CardResponse<T extends TXCardDataBean> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
