/*
 * Gathers the filter values for an inspection search as plain strings with getters and setters:
 * plate, inspection number, contract, time range, inspection type and tenant. Unlike the other
 * models it does not implement Serializable. Any field may stay null, and nothing here trims,
 * validates or combines the values.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

public class CheckCarSearchInfo implements INoProguard{
    /**
     * 车牌号
     * */
    private String licensePlateNo;

    /**
     * 验车编号
     * */
    private String checkCarNo;

    /**
     * 合同编号
     * */
    private String contractInfo;

    /**
     * 开始时间
     */
    private String checkCarTimeStart;

    /**
     * 结束时间
     * */
    private String checkCarTimeEnd;

    /**
     * 检验类型
     * */
    private String checkCarType;

    /**
     * 租户
     * */
    private String tenant;

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getCheckCarNo() {
        return checkCarNo;
    }

    public void setCheckCarNo(String checkCarNo) {
        this.checkCarNo = checkCarNo;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }

    /**
     * Start and end are free-form strings; this class neither parses them nor checks that the
     * start comes before the end.
     */
    public String getCheckCarTimeStart() {
        return checkCarTimeStart;
    }

    public void setCheckCarTimeStart(String checkCarTimeStart) {
        this.checkCarTimeStart = checkCarTimeStart;
    }

    public String getCheckCarTimeEnd() {
        return checkCarTimeEnd;
    }

    public void setCheckCarTimeEnd(String checkCarTimeEnd) {
        this.checkCarTimeEnd = checkCarTimeEnd;
    }

    /**
     * Only the type code is kept; unlike the detail record, there is no matching description
     * field.
     */
    public String getCheckCarType() {
        return checkCarType;
    }

    public void setCheckCarType(String checkCarType) {
        this.checkCarType = checkCarType;
    }



}
