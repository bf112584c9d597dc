/*
 * Carries a short form of a vehicle handover record: six String fields with plain accessors,
 * namely payCarNo, contractInfo, principal, licensePlateNo, state and stateText, all of which
 * HandingCarDetailInfo also has. Every field starts as null, and the setters store values without
 * checks.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

//交车
public class HandingCarInfo implements INoProguard ,Serializable {


    private String contractInfo;

    private String principal;

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    /**
     * stateText is stored apart from state, so setting one does not update the other.
     */
    private String stateText;

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    private String licensePlateNo;

    public String getPayCarNo() {
        return payCarNo;
    }

    public void setPayCarNo(String payCarNo) {
        this.payCarNo = payCarNo;
    }

    private String payCarNo;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    private String state;

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }
}
