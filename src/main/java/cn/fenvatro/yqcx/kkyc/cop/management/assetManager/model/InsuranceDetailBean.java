/*
 * Holds one vehicle insurance record together with a list of its detail rows, each a DetailsBean,
 * with a getter and a setter for every field. The outer fields match the other insurance bean by
 * name, but details here is a List rather than a single String. All values, amounts, rates and
 * dates included, stay Strings exactly as set. Outer totals and row amounts are never parsed or
 * checked against each other. Unlike the other insurance bean, this class does not implement
 * Serializable, so writing an instance through Java object serialization throws
 * NotSerializableException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.util.List;

/**
 *  车辆保险详情
 */
public class InsuranceDetailBean implements INoProguard {
    /**
     * 代理人ID
     */
    private String agentId;

    /**
     * 代理人名称
     */
    private String agentName;

    /**
     * 代理人手机
     */
    private String agentTel;

    /**
     * 代理人类型
     */
    private String agentType;

    /**
     * 所属公司
     */
    private String belongCompany;

    /**
     * 公司id
     */
    private String companyId;

    /**
     * 是否续保
     */
    private String continueStatus;

    /**
     * 是否过期状态
     */
    private String expiredState;

    /**
     * 投保信息id
     */
    private String id;

    /**
     * 保险公司联系人
     */
    private String insCompanyContact;

    /**
     * 保险公司id
     */
    private String insCompanyId;

    /**
     * 保险公司名称
     */
    private String insCompanyName;

    /**
     * 保险公司手机号
     */
    private String insCompanyPhone;

    /**
     * 保险到期日
     */
    private String insNextDate;

    /**
     * 保险起始日
     */
    private String insStartDate;

    /**
     * 投保时间
     */
    private String insureDate;

    /**
     * 保单编号
     */
    private String insureNumber;

    /**
     * 保险凭证图片
     */
    private String insurePic;

    /**
     * 保险状态
     */
    private String insureStatus;

    /**
     * 保险费用
     */
    private String insureSum;

    /**
     * 保险类型
     */
    private String insureType;

    /**
     * 保险类型名称
     */
    private String insureTypeName;

    /**
     * 对象id
     */
    private String objId;

    /**
     * 应缴费
     */
    private String payableSum;

    /**
     * 优惠费用
     */
    private String preferentialSum;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 提醒状态
     */
    private String remindStatus;

    /**
     * 交强险保单号
     */
    private String tciNumber;

    /**
     * 商业险保单号
     */
    private String vciNumber;

    /**
     * 车辆发动机号
     */
    private String vehicleEngineNumber;

    /**
     * 车辆id
     */
    private String vehicleId;

    /**
     * 车辆信息
     */
    private String vehicleInformation;

    /**
     * 车牌号
     */
    private String vehicleNumber;

    /**
     * 车辆登记日期
     */
    private String vehicleRecordDate;

    /**
     * 车架号
     */
    private String vehicleVin;
    /**
     * 保险明细
     */
    private List<DetailsBean> details;

    /**
     * Getters return null for any field that was never set, since the class has no field
     * initializers and no constructor of its own.
     */
    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentTel() {
        return agentTel;
    }

    public void setAgentTel(String agentTel) {
        this.agentTel = agentTel;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getBelongCompany() {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    /**
     * companyId and belongCompany are separate strings, so updating one does not update the other.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContinueStatus() {
        return continueStatus;
    }

    public void setContinueStatus(String continueStatus) {
        this.continueStatus = continueStatus;
    }

    /**
     * Status fields such as expiredState, continueStatus, insureStatus and remindStatus are raw
     * codes, and no allowed set is defined here, so checks against a code live in callers.
     */
    public String getExpiredState() {
        return expiredState;
    }

    public void setExpiredState(String expiredState) {
        this.expiredState = expiredState;
    }

    /**
     * This id is the record's own key, but equals and hashCode are not overridden, so two
     * instances carrying the same id still compare as different objects.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsCompanyContact() {
        return insCompanyContact;
    }

    public void setInsCompanyContact(String insCompanyContact) {
        this.insCompanyContact = insCompanyContact;
    }

    public String getInsCompanyId() {
        return insCompanyId;
    }

    public void setInsCompanyId(String insCompanyId) {
        this.insCompanyId = insCompanyId;
    }

    public String getInsCompanyName() {
        return insCompanyName;
    }

    public void setInsCompanyName(String insCompanyName) {
        this.insCompanyName = insCompanyName;
    }

    public String getInsCompanyPhone() {
        return insCompanyPhone;
    }

    public void setInsCompanyPhone(String insCompanyPhone) {
        this.insCompanyPhone = insCompanyPhone;
    }

    /**
     * insNextDate is not checked against insStartDate, and neither date is parsed, so format and
     * ordering checks fall to the caller.
     */
    public String getInsNextDate() {
        return insNextDate;
    }

    public void setInsNextDate(String insNextDate) {
        this.insNextDate = insNextDate;
    }

    public String getInsStartDate() {
        return insStartDate;
    }

    public void setInsStartDate(String insStartDate) {
        this.insStartDate = insStartDate;
    }

    public String getInsureDate() {
        return insureDate;
    }

    public void setInsureDate(String insureDate) {
        this.insureDate = insureDate;
    }

    public String getInsureNumber() {
        return insureNumber;
    }

    public void setInsureNumber(String insureNumber) {
        this.insureNumber = insureNumber;
    }

    public String getInsurePic() {
        return insurePic;
    }

    public void setInsurePic(String insurePic) {
        this.insurePic = insurePic;
    }

    public String getInsureStatus() {
        return insureStatus;
    }

    public void setInsureStatus(String insureStatus) {
        this.insureStatus = insureStatus;
    }

    /**
     * The outer insureSum, payableSum and preferentialSum are not computed from the detail rows,
     * so rows whose payableAmount values total "900" can sit beside a payableSum of any value.
     */
    public String getInsureSum() {
        return insureSum;
    }

    public void setInsureSum(String insureSum) {
        this.insureSum = insureSum;
    }

    public String getInsureType() {
        return insureType;
    }

    public void setInsureType(String insureType) {
        this.insureType = insureType;
    }

    public String getInsureTypeName() {
        return insureTypeName;
    }

    public void setInsureTypeName(String insureTypeName) {
        this.insureTypeName = insureTypeName;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getPayableSum() {
        return payableSum;
    }

    public void setPayableSum(String payableSum) {
        this.payableSum = payableSum;
    }

    public String getPreferentialSum() {
        return preferentialSum;
    }

    public void setPreferentialSum(String preferentialSum) {
        this.preferentialSum = preferentialSum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(String remindStatus) {
        this.remindStatus = remindStatus;
    }

    /**
     * tciNumber, vciNumber and insureNumber are independent strings, and nothing here ties a
     * detail row to one of these policy numbers.
     */
    public String getTciNumber() {
        return tciNumber;
    }

    public void setTciNumber(String tciNumber) {
        this.tciNumber = tciNumber;
    }

    public String getVciNumber() {
        return vciNumber;
    }

    public void setVciNumber(String vciNumber) {
        this.vciNumber = vciNumber;
    }

    public String getVehicleEngineNumber() {
        return vehicleEngineNumber;
    }

    public void setVehicleEngineNumber(String vehicleEngineNumber) {
        this.vehicleEngineNumber = vehicleEngineNumber;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleInformation() {
        return vehicleInformation;
    }

    public void setVehicleInformation(String vehicleInformation) {
        this.vehicleInformation = vehicleInformation;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleRecordDate() {
        return vehicleRecordDate;
    }

    public void setVehicleRecordDate(String vehicleRecordDate) {
        this.vehicleRecordDate = vehicleRecordDate;
    }

    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    /**
     * Returns the same list object that was set, not a copy, so changes made through it show up in
     * this bean; the list is null until set, so check for null before iterating.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list are
     * seen through getDetails, and passing null clears the details.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One row of coverage inside the record. As a static nested class it needs no outer instance,
     * so rows can be built on their own and attached with setDetails.
     */
    public static class DetailsBean implements  INoProguard{
        /**
         * 保险明细id
         */
        private String id;

        /**
         * 保险详情
         */
        private String insClass;

        /**
         * 保险类型
         */
        private String insType;

        /**
         * 投保金额
         */
        private String insureAmount;

        /**
         * 投保信息id
         */
        private String insureMainId;

        /**
         * 保险类型
         */
        private String insureType;

        /**
         * 保险类型名称
         */
        private String insureTypeName;

        /**
         * 对象id
         */
        private String objId;

        /**
         * 应缴费金额
         */
        private String payableAmount;

        /**
         * 优惠金额
         */
        private String preferenceAmount;

        /**
         * 优惠比例
         */
        private String preferenceRate;

        /**
         * 备注
         */
        private String remarks;

        /**
         * This is the row's own id, separate from insureMainId, which carries the same description
         * as the outer bean's id; nothing here sets or checks that link, so code that builds rows
         * must fill insureMainId itself.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInsClass() {
            return insClass;
        }

        public void setInsClass(String insClass) {
            this.insClass = insClass;
        }

        /**
         * insType and insureType carry the same description but are stored separately, so setting
         * one does not change the other.
         */
        public String getInsType() {
            return insType;
        }

        public void setInsType(String insType) {
            this.insType = insType;
        }

        /**
         * Amounts and the rate are Strings, so arithmetic needs parsing and must handle null,
         * empty or non-numeric text.
         */
        public String getInsureAmount() {
            return insureAmount;
        }

        public void setInsureAmount(String insureAmount) {
            this.insureAmount = insureAmount;
        }

        public String getInsureMainId() {
            return insureMainId;
        }

        public void setInsureMainId(String insureMainId) {
            this.insureMainId = insureMainId;
        }

        public String getInsureType() {
            return insureType;
        }

        public void setInsureType(String insureType) {
            this.insureType = insureType;
        }

        public String getInsureTypeName() {
            return insureTypeName;
        }

        public void setInsureTypeName(String insureTypeName) {
            this.insureTypeName = insureTypeName;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        /**
         * payableAmount is not derived from the other amounts: insureAmount "1000" with
         * preferenceAmount "100" leaves payableAmount at whatever was last set, not "900".
         */
        public String getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getPreferenceAmount() {
            return preferenceAmount;
        }

        public void setPreferenceAmount(String preferenceAmount) {
            this.preferenceAmount = preferenceAmount;
        }

        /**
         * The rate is returned exactly as set, and this class fixes no scale or range for it.
         */
        public String getPreferenceRate() {
            return preferenceRate;
        }

        public void setPreferenceRate(String preferenceRate) {
            this.preferenceRate = preferenceRate;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Like every setter here, it keeps the given value, null included, and overwrites the
         * previous one.
         */
        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
