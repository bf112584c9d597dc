/*
 * Holds the summary of one car inspection as five strings: inspection number, contract, plate,
 * state and state text. Each field has a plain getter and setter, and the class implements
 * Serializable so it can be passed in Java-serialized form.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

public class CheckCarInfo implements INoProguard, Serializable {

    /**
     * 验车编号
     * */
    private String checkCarNo;

    /**
     * 合同编号
     */
    private String contractInfo;

    /**
     * 车牌号
     */
    private String licensePlateNo;

    /**
     * 状态
     * */
    private String state;

    /**
     * 状态描述
     */

    private String stateText;

    /**
     * The description is stored separately from state and is not derived from it, so calling the
     * setter for one leaves the other unchanged.
     */
    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }

    public String getCheckCarNo() {
        return checkCarNo;
    }

    public void setCheckCarNo(String checkCarNo) {
        this.checkCarNo = checkCarNo;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
