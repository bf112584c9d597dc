/*
 * Holds one car inspection record as plain string fields plus a list of per-part entries, with a
 * getter and setter for each field and no checks or conversions. Times, mileage and fuel level are
 * kept as strings exactly as they are set. The nested entry type offers the same accessor names
 * that the upholstery fragment calls on HandingCarDetailInfo entries: type, state, remark,
 * picture, status text and payCarState. Both classes implement Serializable, but the items list
 * serializes only if its concrete list type does.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;
import java.util.List;

public class CheckCarDetailInfo implements INoProguard, Serializable {

    /**
     * namt has no comment here and is only read and written through getNamt and setNamt; the
     * nested entry keeps its own separate namt.
     */
    private String  namt;

    /**
     * 状态描述
     */
    private String stateText;

    /**
     * 入库人名称
     * */
    private String inStockPersonName;

    /**
     * 入库备注
     * */
    private String inStockRemarks;

    /**
     * 入库操作时间
     * */
    private String inStockOperateTime;

    /**
     * 入库停车场ID
     * */
    private  String inStockParkingId;

    /**
     * 入库停车场原因ID
     * */
    private String inStockParkingReasonId;

    /**
     * 状态
     */
    private String state;

    /**
     * 车辆编号
     */
    private String vehicle;

    /**
     * 租户
     */
    private String tenant;

    /**
     * 审核人
     * */
    private String auditor;

    /**
     * 检验类型
     * */
    private String checkCarType;

    /**
     * 检验类型 描述
     * */
    private String checkCarTypeText;

    /**
     * 车牌号
     */
    private String licensePlateNo;

    /**
     * 签名图片
     */
    private String signPic;

    /**
     * 检车编号
     */
    private String checkCarNo;

    /**
     * 合同编号
     */
    private String contractInfo;

    /**
     * 验车时间
     */
    private String checkCarTime;

    /**
     * 验车的图片
     */
    private String checkCarPic;

    /**
     * 行驶里程
     */
    private String mileage;

    /**
     * 油量
     */
    private String fuelGauge;

    /**
     * 备注
     */
    private String remark;

    /**
     * 负责人ID
     */
    private String principal;

    /**
     * 详细明细
     */
    private List<CheckCarDetailItem> items;

    public String getInStockPersonName() {
        return inStockPersonName;
    }

    public void setInStockPersonName(String inStockPersonName) {
        this.inStockPersonName = inStockPersonName;
    }

    public String getInStockRemarks() {
        return inStockRemarks;
    }

    public void setInStockRemarks(String inStockRemarks) {
        this.inStockRemarks = inStockRemarks;
    }

    public String getInStockOperateTime() {
        return inStockOperateTime;
    }

    public void setInStockOperateTime(String inStockOperateTime) {
        this.inStockOperateTime = inStockOperateTime;
    }

    /**
     * Both parking values are ids kept as strings, and nothing here resolves them.
     */
    public String getInStockParkingId() {
        return inStockParkingId;
    }

    public void setInStockParkingId(String inStockParkingId) {
        this.inStockParkingId = inStockParkingId;
    }

    public String getInStockParkingReasonId() {
        return inStockParkingReasonId;
    }

    public void setInStockParkingReasonId(String inStockParkingReasonId) {
        this.inStockParkingReasonId = inStockParkingReasonId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getNamt() {
        return namt;
    }

    public void setNamt(String namt) {
        this.namt = namt;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getCheckCarTypeText() {
        return checkCarTypeText;
    }

    public void setCheckCarTypeText(String checkCarTypeText) {
        this.checkCarTypeText = checkCarTypeText;
    }

    /**
     * The type code and its description text are stored separately, with no mapping between them
     * here.
     */
    public String getCheckCarType() {
        return checkCarType;
    }

    public void setCheckCarType(String checkCarType) {
        this.checkCarType = checkCarType;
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

    /**
     * The picture fields hold whatever string is set; nothing here loads or checks an image.
     */
    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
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

    public String getCheckCarTime() {
        return checkCarTime;
    }

    public void setCheckCarTime(String checkCarTime) {
        this.checkCarTime = checkCarTime;
    }

    public String getCheckCarPic() {
        return checkCarPic;
    }

    public void setCheckCarPic(String checkCarPic) {
        this.checkCarPic = checkCarPic;
    }

    /**
     * Returns the stored list itself, which is null until setItems() is called or when the source
     * had no entries; changing that list changes this record.
     */
    public List<CheckCarDetailItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setItems(List<CheckCarDetailItem> items) {
        this.items = items;
    }

    /**
     * state and stateText are set independently, and nothing here keeps the description in step
     * with the code.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * A non-static inner class: each instance holds a hidden reference to an enclosing
     * CheckCarDetailInfo, and Java serialization writes that enclosing record along with the
     * entry. Creating one needs an outer instance, as in record.new CheckCarDetailItem().
     */
    public class CheckCarDetailItem implements INoProguard, Serializable{

        private String type;

        private String typeText;

        private String state;

        private String stateText;

        private String remark;

        private String itemPic;

        /**
         * Separate from the entry's own state; it is only stored and returned here.
         */
        private String payCarState;

        private String textId;

        private String namt;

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
         * getStatText and setStatText use the same stateText field as getStateText and
         * setStateText, so a value set through either pair can be read back through both.
         */
        public String getStatText() {
            return stateText;
        }

        public void setStatText(String statText) {
            this.stateText = statText;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getItemPic() {
            return itemPic;
        }

        public void setItemPic(String itemPic) {
            this.itemPic = itemPic;
        }

        public String getPayCarState() {
            return payCarState;
        }

        public void setPayCarState(String payCarState) {
            this.payCarState = payCarState;
        }

        public String getTextId() {
            return textId;
        }

        public void setTextId(String textId) {
            this.textId = textId;
        }

        /**
         * Reads and writes the same stateText field as the getStatText and setStatText pair.
         */
        public String getStateText() {
            return stateText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        /**
         * The entry-level namt, independent of the record's own namt.
         */
        public String getNamt() {
            return namt;
        }

        public void setNamt(String namt) {
            this.namt = namt;
        }
    }
}
