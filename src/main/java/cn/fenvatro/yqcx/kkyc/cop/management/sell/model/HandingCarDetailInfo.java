/*
 * Holds the data of one vehicle handover record as String fields with getters and setters, plus a
 * list of HandingCarDetailItem entries for the things handed over with the car. No field has an
 * initializer, so every getter returns null until its setter runs. setItems stores the caller's
 * list reference as it is. Dates, mileage and the fuel gauge are kept as text, and nothing here
 * parses or checks them. The outer class and the inner item class both implement INoProguard and
 * Serializable.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 交车详情model
 */
public class HandingCarDetailInfo implements INoProguard, Serializable {

    /**
     * 交接车单号
     */
    private String payCarNo;

    /**
     * Contract information as a single string. The same field name also appears in HandingCarInfo
     * and HandingCarSearchInfo.
     */
    private String contractInfo;

    /**
     * Remark for the whole handover, separate from the per-item remark field in
     * HandingCarDetailItem.
     */
    private String remark;

    /**
     * 经办人
     */
    private String principal;

    /**
     *油表格式显示
     */
    private String fuelGauge;
    /**
     * 交车日期
     */
    private String payCarTime;
    /**
     * 车队班组
     */
    private String motorcade;
    /**
     * 交车时车辆里程
     */
    private String mileage;

    /**
     * License plate number as free text; no format is checked here.
     */
    private String licensePlateNo;

    /**
     * 客户签名
     */
    private String signPic;

    /**
     * Picture reference for the handover, kept as a String next to signPic; this class neither
     * loads nor validates it.
     */
    private String payCarPic;

    /**
     * 状态
     */
    private String state;

    /**
     * principalText and stateText sit beside principal and state, but the class keeps no link
     * between each pair, so calling a setter on one leaves the other unchanged.
     */
    private String principalText;
    private String stateText;
    /**
     * 随车物品
     */
    private List<HandingCarDetailItem> items;

    public String getInStockPersonName() {
        return inStockPersonName;
    }

    public void setInStockPersonName(String inStockPersonName) {
        this.inStockPersonName = inStockPersonName;
    }

    public String getInStockOperateTime() {
        return inStockOperateTime;
    }

    public void setInStockOperateTime(String inStockOperateTime) {
        this.inStockOperateTime = inStockOperateTime;
    }

    public String getInStockBusinessType() {
        return inStockBusinessType;
    }

    public void setInStockBusinessType(String inStockBusinessType) {
        this.inStockBusinessType = inStockBusinessType;
    }

    public String getInStockRemarks() {
        return inStockRemarks;
    }

    public void setInStockRemarks(String inStockRemarks) {
        this.inStockRemarks = inStockRemarks;
    }

    /**
     * These four in-stock fields are declared after their accessors, which has no effect in Java;
     * like the other fields they start as null.
     */
    private String inStockPersonName;
    private String inStockOperateTime;
    private String inStockBusinessType;
    private String inStockRemarks;

    public String getPrincipalText() {
        return principalText;
    }

    public void setPrincipalText(String principalText) {
        this.principalText = principalText;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getFuelGauge() {
        return fuelGauge;
    }

    public void setFuelGauge(String fuelGauge) {
        this.fuelGauge = fuelGauge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public String getPayCarNo() {
        return payCarNo;
    }

    public void setPayCarNo(String payCarNo) {
        this.payCarNo = payCarNo;
    }


    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPayCarTime() {
        return payCarTime;
    }

    public void setPayCarTime(String payCarTime) {
        this.payCarTime = payCarTime;
    }

    public String getMotorcade() {
        return motorcade;
    }

    public void setMotorcade(String motorcade) {
        this.motorcade = motorcade;
    }

    public String getPayCarPic() {
        return payCarPic;
    }

    public void setPayCarPic(String payCarPic) {
        this.payCarPic = payCarPic;
    }


    /**
     * Returns the stored list itself, or null if setItems was never called, so changes made
     * through the returned list show up in this record.
     */
    public List<HandingCarDetailItem> getItems() {
        return items;
    }

    public void setItems(List<HandingCarDetailItem> items) {
        this.items = items;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    /**
     * 随车物品items内容
     */
    public class HandingCarDetailItem implements INoProguard, Serializable {
        /**
         * HandingCarDetailItem is a non-static inner class, so each instance holds a reference to
         * an enclosing HandingCarDetailInfo and must be created through one, for example info.new
         * HandingCarDetailItem().
         */
        private String type;
        private String typeText;

        public String getTextId() {
            return textId;
        }

        public void setTextId(String textId) {
            this.textId = textId;
        }

        /**
         * state, stateText and payCarState are three separate String fields, and nothing here
         * keeps them consistent with each other.
         */
        private String state;
        private String stateText;
        private String textId;
        /**
         * 备注
         */
        private String remark;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * getStatText and setStatText read and write the same stateText field as getStateText and
         * setStateText further down, so either pair sees the other's writes.
         */
        public String getStatText() {
            return stateText;
        }

        public void setStatText(String stateText) {
            this.stateText = stateText;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * itemPic and itemPicName describe the item's photo as two independent strings; setting
         * one leaves the other as it was.
         */
        private String itemPic;

        public String getItemPic() {
            return itemPic;
        }

        public void setItemPic(String itemPic) {
            this.itemPic = itemPic;
        }

        public String getItemPicName() {
            return itemPicName;
        }

        public void setItemPicName(String itemPicName) {
            this.itemPicName = itemPicName;
        }

        private String itemPicName;
        private String payCarState;

        public String getPayCarState() {
            return payCarState;
        }

        public void setPayCarState(String payCarState) {
            this.payCarState = payCarState;
        }

        public String getStateText() {
            return stateText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }
    }


}
