/*
 * Holds the eight ID card fields plus the inherited photos. Only authority and valid_date have
 * accessors here.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

/**
 * ID card data, filled by name from the recognition's data object: the front gives name to id,
 * the back authority and valid_date.
 */
public class TXIDCardDataBean extends TXCardDataBean {

    /**
     * Field names match the recognition keys exactly, valid_date included. Because the fields are
     * filled by name, renaming a field breaks the filling.
     */
    private String name;
    private String sex;
    private String nation;
    private String birth;
    private String address;
    private String id;
    private String authority;
    private String valid_date;

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    /**
     * The fields come named as they are, so there is nothing to convert.
     */
    @Override
    public void calculate() {
    }
}
