/*
 * Holds the filter values for searching vehicle handover records: number, principal, contract
 * text, plate, and a start and end for the handover date. Each field starts as an empty string, so
 * getters return "" rather than null until a setter stores something else, null included. Unlike
 * the two handover model classes, it does not implement Serializable.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

public class HandingCarSearchInfo implements INoProguard {

    /**
     * 交接车单号
     */
    private String payCarNo = "";
    /**
     * 经办人
     */
    private String principal = "";
    /**
     * Contract filter text, empty by default like the other fields.
     */
    private String contractInfo = "";
    /**
     * 交车日期选择框内容起始时间
     */
    private String payCarTimeStart = "";
    /**
     * 交车日期选择框内容结束时间
     */
    private String payCarTimeEnd = "";
    /**
     * Plate filter. Nothing in this class compares the date pair above, so a start later than the
     * end is stored as given.
     */
    private String licensePlateNo = "";

    public String getPayCarNo() {
        return payCarNo;
    }

    public void setPayCarNo(String payCarNo) {
        this.payCarNo = payCarNo;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }

    public String getPayCarTimeStart() {
        return payCarTimeStart;
    }

    public void setPayCarTimeStart(String payCarTimeStart) {
        this.payCarTimeStart = payCarTimeStart;
    }

    public String getPayCarTimeEnd() {
        return payCarTimeEnd;
    }

    public void setPayCarTimeEnd(String payCarTimeEnd) {
        this.payCarTimeEnd = payCarTimeEnd;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }
}
