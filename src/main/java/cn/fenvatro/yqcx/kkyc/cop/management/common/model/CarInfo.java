/*
 * Holds one vehicle's detail record as plain text fields: plate, colours, photos, certificates,
 * ownership, lease and purchase data, mileage, inspection and maintenance dates, status codes with
 * their display names, and audit fields. Every field is a String except two nested beans,
 * VehicleInfoBean and CmBaseStyleCompanyVoBean. Every field has a matching getter and setter that
 * store or return the reference unchanged, with no parsing, validation or derived values. The
 * class declares no constructor, so all fields start as null until a setter or a deserializer
 * fills them. Code ids and their display names are separate fields that nothing here keeps in
 * sync. The nested style bean uses Gson's @SerializedName to bind two JSON keys to differently
 * named fields.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆详情
 */

public class CarInfo implements INoProguard, Serializable {

    //车牌号
    private String vehicleNo;

    //车牌颜色id
    private String vehicleNoColorId;

    //车牌颜色名称
    private String vehicleNoColorName;

    //车辆颜色名称
    private String vehicleColorName;

    //转移认证照片
    private String tansPhotoId;

    //转籍凭证
    private String transportCertificate;

    //规费凭证
    private String feePrintid;

    //正面照片
    private String frontPhoto;

    //背面照片
    private String backPhoto;

    /**
     * copyPhoto is held as a String beside frontPhoto and backPhoto; this class neither loads nor
     * checks what the text holds, so an empty or null value passes through untouched to whoever
     * reads it.
     */
    private String copyPhoto;

    /**
     * certifyDatea and certifyDateb are two independent Strings; nothing here checks their format
     * or that one comes before the other, so any such rule has to live in the code that fills or
     * reads them.
     */
    private String certifyDatea;
    private String certifyDateb;

    //商业状态Id
    private String businessTypeId;
    //商业状态名称
    private String businessTypeName;
    //车辆分配id
    private String channelSourceId;
    //车辆分配名称
    private String channelSourceName;
    //城市
    private String cityCode;
    /**
     * cityName is stored apart from cityCode, so setting one never updates the other; a caller
     * that changes the city code must also set the matching name or the record will show a stale
     * label.
     */
    private String cityName;

    //用途属性名称
    private String useNatureName;
    //车身颜色Id
    private String vehicleColorId;

    //车型信息
    private CmBaseStyleCompanyVoBean cmBaseStyleCompanyVo;

    //公司Id
    private String companyId;
    //公司名称
    private String companyName;
    //创建时间
    private String createTime;
    //创建人
    private String createUser;
    //修改时间
    private String modifiedTime;
    //修改人
    private String modifiedUser;
    //发动机号
    private String engineid;

    //年审状态
    private String checkState;
    //年审状态名称
    private String checkStateName;
    //维修状态
    private String fixState;
    /**
     * fixStateName is not derived from fixState; both come in as given, and a null name with a
     * non-null state, or the reverse, is kept as is.
     */
    private String fixStateName;
    //车辆id
    private String id;
    //初始里程
    private String initialMile;

    /**
     * integrationFlag, latestFlag and operateFlag are flags kept as text rather than booleans, so
     * callers compare them with String.equals (a literal on the left also copes with null), never
     * with ==, which tests object identity.
     */
    private String integrationFlag;
    private String latestFlag;
    private String operateFlag;

    //运营状态名称
    private String opsStateName;
    //车主姓名
    private String ownerName;
    //车辆位置 ：停车名称
    private String parkingName;
    //车辆位置 ：停车id
    private String parkingId;
    /**
     * photoid is another image reference kept as raw text, separate from the front, back, copy and
     * licence photo fields; no field here links them.
     */
    private String photoid;
    //生产日期
    private String productDate;
    //备注
    private String remark;

    //车机
    private String psDeviceId;
    /**
     * psDeviceName is the display name that pairs with psDeviceId; like the other id and name
     * pairs, both are set on their own.
     */
    private String psDeviceName;

    //购置税
    private String purchaseTaxNo;

    //安全座椅id
    private String safetyseatsFlagId;
    //安全座椅名称
    private String safetyseatsFlagName;
    //天窗标志id
    private String skylightFlagId;
    //天窗标志名称
    private String skylightFlagName;
    //总里程
    private String totalMile;

    //车辆供应商Id
    private String supplierId;
    //车辆供应商名称
    private String supplierName;
    //行驶权证号码
    private String vehicleLicenseNo;
    /**
     * vehicleLicPhotoid and vehLicDateStop go with vehicleLicenseNo above but are separate fields;
     * a licence number can be present while its photo or end date is null.
     */
    private String vehicleLicPhotoid;
    private String vehLicDateStop;
    //车辆资质id
    private String vehicleQualificationId;
    //车辆品牌名称
    private String vehicleBrandName;
    //用途id
    private String useNatureId;
    //创建人
    private String createUserName;

    /**
     * Returns the creator's name as stored; it is a different field from createUser, and the two
     * may hold different text or one may be null.
     */
    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * Reads modifiedUserName, which is declared further down; Java lets methods use fields
     * declared later in the class, and neither Gson's name-based mapping nor default Java
     * serialization depends on declaration order, so moving these lines is harmless.
     */
    public String getModifiedUserName() {
        return modifiedUserName;
    }

    public void setModifiedUserName(String modifiedUserName) {
        this.modifiedUserName = modifiedUserName;
    }

    //修改人
    private String modifiedUserName;

    //下次全车维护日期
    private String nextFixDate;
    //下次等级评定日期
    private String nextLevelVerifidate;
    //下次保险到期日期
    private String nextLicInsDate;
    //下次技术保养日期
    private String nextMaintenanceDate;
    /**
     * nextSecDetecdate and nextSecMainDate are due dates held as text like the other next-date
     * fields; nothing here converts or compares them, so reminders or overdue checks must parse
     * them first.
     */
    private String nextSecDetecdate;
    private String nextSecMainDate;

    public String getNextFixDate() {
        return nextFixDate;
    }

    public void setNextFixDate(String nextFixDate) {
        this.nextFixDate = nextFixDate;
    }

    public String getNextLevelVerifidate() {
        return nextLevelVerifidate;
    }

    public void setNextLevelVerifidate(String nextLevelVerifidate) {
        this.nextLevelVerifidate = nextLevelVerifidate;
    }

    public String getNextLicInsDate() {
        return nextLicInsDate;
    }

    public void setNextLicInsDate(String nextLicInsDate) {
        this.nextLicInsDate = nextLicInsDate;
    }

    public String getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public void setNextMaintenanceDate(String nextMaintenanceDate) {
        this.nextMaintenanceDate = nextMaintenanceDate;
    }

    //续航里程
    private String rangeMile;

    /**
     * Returns the range mileage text as stored; it is independent of totalMile and initialMile and
     * is not computed from them.
     */
    public String getRangeMile() {
        return rangeMile;
    }

    public void setRangeMile(String rangeMile) {
        this.rangeMile = rangeMile;
    }

    /**
     * Mileage is kept as text, so arithmetic needs parsing first: "12000" parses to 12000, while a
     * null or non-numeric value makes Integer.parseInt throw NumberFormatException, so callers
     * must guard both cases.
     */
    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    //运营状态
    private String opsState;
    //车辆基础信息
    private VehicleInfoBean vehicleInfo;

    /**
     * Returns the nested base-info bean or null, which is what a fresh CarInfo returns and what is
     * left when the source data holds no such object; callers must null-check before reading its
     * fields.
     */
    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    /**
     * Stores the given reference without copying, so later changes to that bean are visible
     * through this CarInfo too.
     */
    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    //车身状况
    private String vehicleState;
    //车身状况名称
    private String vehicleStateName;

    //车型
    private String vehicleStyleId;
    /**
     * vehicleStyleJson is a plain String; nothing here parses it or relates it to
     * cmBaseStyleCompanyVo or vehicleStyleId, so the three can disagree.
     */
    private String vehicleStyleJson;
    private String vehicleStyleName;

    //转籍
    private String transAgency;
    /**
     * The transfer start date, end date and reason are free text with no ordering check between
     * start and stop.
     */
    private String transDateStart;
    private String transDateStop;
    private String transRea;

    //品牌，型谱，款式
    private String brandTypeStyleName;
    //购买价格
    private String buyPrice;
    //资产编号
    private String assetsNo;
    //租赁价格
    private String leasePrice;

    //购买日期
    private String buyDate;

    //租赁日期
    private String leaseDate;
    //租赁到期日
    private String leaseExpireDate;

    /**
     * This top-level stopTime is separate from the style bean's stopTimeX: with JSON
     * {"stopTime":"a","cmBaseStyleCompanyVo":{"stopTime":"b"}}, getStopTime() returns "a" and
     * getCmBaseStyleCompanyVo().getStopTimeX() returns "b".
     */
    private String stopTime;
    private String stopReason;
    /**
     * vehicleTypeId and vehicleTypeName form another id and name pair that is set independently.
     */
    private String vehicleTypeId;
    private String vehicleTypeName;

    //初次/转籍申领/变更情况附件
    private String certificate;

    //检查日期
    private String checkDate;
    /**
     * This vin, like engineid, skylightFlagName and safetyseatsFlagName, also exists inside
     * VehicleInfoBean; the copies are separate fields, so a value set on one is not seen through
     * the other.
     */
    private String vin;

    //0:否,1:是
    private String lockedFlag;

    /**
     * lockedFlagDisplay is not computed from lockedFlag; both come in as given and can disagree or
     * be null independently.
     */
    private String lockedFlagDisplay;


    /**
     * Returns the raw code text, "0" or "1" per the field comment, not a boolean; a test written
     * as "1".equals(getLockedFlag()) is false for null as well as for "0".
     */
    public String getLockedFlag() {
        return lockedFlag;
    }

    /**
     * Accepts any text, including null or values other than "0" and "1", and does not update
     * lockedFlagDisplay.
     */
    public void setLockedFlag(String lockedFlag) {
        this.lockedFlag = lockedFlag;
    }

    /**
     * Returns the stored back photo text as is; a missing value comes back as null rather than an
     * empty string.
     */
    public String getBackPhoto() {
        return backPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
    }


    /**
     * Returns certifyDatea exactly as set; the pairing with certifyDateb is by name only.
     */
    public String getCertifyDatea() {
        return certifyDatea;
    }

    public void setCertifyDatea(String certifyDatea) {
        this.certifyDatea = certifyDatea;
    }

    public String getCertifyDateb() {
        return certifyDateb;
    }

    public void setCertifyDateb(String certifyDateb) {
        this.certifyDateb = certifyDateb;
    }


    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCopyPhoto() {
        return copyPhoto;
    }

    public void setCopyPhoto(String copyPhoto) {
        this.copyPhoto = copyPhoto;
    }

    /**
     * Returns feePrintid as stored; this getter spells the name with a lower-case i, and under
     * Gson's default naming the JSON key must match the field name exactly.
     */
    public String getFeePrintid() {
        return feePrintid;
    }

    public void setFeePrintid(String feePrintid) {
        this.feePrintid = feePrintid;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public void setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
    }

    public String getIntegrationFlag() {
        return integrationFlag;
    }

    public void setIntegrationFlag(String integrationFlag) {
        this.integrationFlag = integrationFlag;
    }

    public String getLatestFlag() {
        return latestFlag;
    }

    public void setLatestFlag(String latestFlag) {
        this.latestFlag = latestFlag;
    }

    public String getNextSecDetecdate() {
        return nextSecDetecdate;
    }

    public void setNextSecDetecdate(String nextSecDetecdate) {
        this.nextSecDetecdate = nextSecDetecdate;
    }

    public String getNextSecMainDate() {
        return nextSecMainDate;
    }

    public void setNextSecMainDate(String nextSecMainDate) {
        this.nextSecMainDate = nextSecMainDate;
    }

    public String getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(String operateFlag) {
        this.operateFlag = operateFlag;
    }

    public String getPsDeviceId() {
        return psDeviceId;
    }

    public void setPsDeviceId(String psDeviceId) {
        this.psDeviceId = psDeviceId;
    }

    public String getPsDeviceName() {
        return psDeviceName;
    }

    public void setPsDeviceName(String psDeviceName) {
        this.psDeviceName = psDeviceName;
    }

    public String getPurchaseTaxNo() {
        return purchaseTaxNo;
    }

    public void setPurchaseTaxNo(String purchaseTaxNo) {
        this.purchaseTaxNo = purchaseTaxNo;
    }

    /**
     * The accessor keeps the field's spelling, tansPhotoId; under Gson's default naming a JSON key
     * spelled any other way leaves this field null.
     */
    public String getTansPhotoId() {
        return tansPhotoId;
    }

    public void setTansPhotoId(String tansPhotoId) {
        this.tansPhotoId = tansPhotoId;
    }

    public String getTransAgency() {
        return transAgency;
    }

    public void setTransAgency(String transAgency) {
        this.transAgency = transAgency;
    }

    public String getTransDateStart() {
        return transDateStart;
    }

    public void setTransDateStart(String transDateStart) {
        this.transDateStart = transDateStart;
    }

    public String getTransDateStop() {
        return transDateStop;
    }

    public void setTransDateStop(String transDateStop) {
        this.transDateStop = transDateStop;
    }

    public String getTransRea() {
        return transRea;
    }

    public void setTransRea(String transRea) {
        this.transRea = transRea;
    }

    public String getTransportCertificate() {
        return transportCertificate;
    }

    public void setTransportCertificate(String transportCertificate) {
        this.transportCertificate = transportCertificate;
    }

    public String getVehLicDateStop() {
        return vehLicDateStop;
    }

    public void setVehLicDateStop(String vehLicDateStop) {
        this.vehLicDateStop = vehLicDateStop;
    }

    public String getVehicleLicPhotoid() {
        return vehicleLicPhotoid;
    }

    public void setVehicleLicPhotoid(String vehicleLicPhotoid) {
        this.vehicleLicPhotoid = vehicleLicPhotoid;
    }

    public String getVehicleLicenseNo() {
        return vehicleLicenseNo;
    }

    public void setVehicleLicenseNo(String vehicleLicenseNo) {
        this.vehicleLicenseNo = vehicleLicenseNo;
    }

    public String getVehicleQualificationId() {
        return vehicleQualificationId;
    }

    public void setVehicleQualificationId(String vehicleQualificationId) {
        this.vehicleQualificationId = vehicleQualificationId;
    }

    /**
     * Returns the asset number as text, so leading zeros or letters survive.
     */
    public String getAssetsNo() {
        return assetsNo;
    }

    public void setAssetsNo(String assetsNo) {
        this.assetsNo = assetsNo;
    }

    public String getBrandTypeStyleName() {
        return brandTypeStyleName;
    }

    public void setBrandTypeStyleName(String brandTypeStyleName) {
        this.brandTypeStyleName = brandTypeStyleName;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    /**
     * The price is text, not a number, so formatting or arithmetic requires parsing and a null
     * check first.
     */
    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getChannelSourceId() {
        return channelSourceId;
    }

    public void setChannelSourceId(String channelSourceId) {
        this.channelSourceId = channelSourceId;
    }

    public String getChannelSourceName() {
        return channelSourceName;
    }

    public void setChannelSourceName(String channelSourceName) {
        this.channelSourceName = channelSourceName;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getCheckStateName() {
        return checkStateName;
    }

    public void setCheckStateName(String checkStateName) {
        this.checkStateName = checkStateName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the nested style bean or null when it was never set; callers must null-check before
     * reading brand, model or style fields from it.
     */
    public CmBaseStyleCompanyVoBean getCmBaseStyleCompanyVo() {
        return cmBaseStyleCompanyVo;
    }

    /**
     * Stores the bean reference as given, without copying, replacing any earlier bean.
     */
    public void setCmBaseStyleCompanyVo(CmBaseStyleCompanyVoBean cmBaseStyleCompanyVo) {
        this.cmBaseStyleCompanyVo = cmBaseStyleCompanyVo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getEngineid() {
        return engineid;
    }

    public void setEngineid(String engineid) {
        this.engineid = engineid;
    }

    public String getFixState() {
        return fixState;
    }

    public void setFixState(String fixState) {
        this.fixState = fixState;
    }

    public String getFixStateName() {
        return fixStateName;
    }

    public void setFixStateName(String fixStateName) {
        this.fixStateName = fixStateName;
    }

    /**
     * This is the vehicle record's own id; the nested style bean has its own idX (bound to JSON
     * key "id") and strId, none of which are tied to this one.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInitialMile() {
        return initialMile;
    }

    public void setInitialMile(String initialMile) {
        this.initialMile = initialMile;
    }

    public String getLeaseDate() {
        return leaseDate;
    }

    public void setLeaseDate(String leaseDate) {
        this.leaseDate = leaseDate;
    }

    public String getLeaseExpireDate() {
        return leaseExpireDate;
    }

    public void setLeaseExpireDate(String leaseExpireDate) {
        this.leaseExpireDate = leaseExpireDate;
    }

    public String getLeasePrice() {
        return leasePrice;
    }

    public void setLeasePrice(String leasePrice) {
        this.leasePrice = leasePrice;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getModifiedUser() {
        return modifiedUser;
    }

    public void setModifiedUser(String modifiedUser) {
        this.modifiedUser = modifiedUser;
    }

    public String getOpsState() {
        return opsState;
    }

    public void setOpsState(String opsState) {
        this.opsState = opsState;
    }

    public String getOpsStateName() {
        return opsStateName;
    }

    public void setOpsStateName(String opsStateName) {
        this.opsStateName = opsStateName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSafetyseatsFlagId() {
        return safetyseatsFlagId;
    }

    public void setSafetyseatsFlagId(String safetyseatsFlagId) {
        this.safetyseatsFlagId = safetyseatsFlagId;
    }

    public String getSafetyseatsFlagName() {
        return safetyseatsFlagName;
    }

    public void setSafetyseatsFlagName(String safetyseatsFlagName) {
        this.safetyseatsFlagName = safetyseatsFlagName;
    }

    public String getSkylightFlagId() {
        return skylightFlagId;
    }

    public void setSkylightFlagId(String skylightFlagId) {
        this.skylightFlagId = skylightFlagId;
    }

    public String getSkylightFlagName() {
        return skylightFlagName;
    }

    public void setSkylightFlagName(String skylightFlagName) {
        this.skylightFlagName = skylightFlagName;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getUseNatureId() {
        return useNatureId;
    }

    public void setUseNatureId(String useNatureId) {
        this.useNatureId = useNatureId;
    }

    public String getUseNatureName() {
        return useNatureName;
    }

    public void setUseNatureName(String useNatureName) {
        this.useNatureName = useNatureName;
    }

    public String getVehicleBrandName() {
        return vehicleBrandName;
    }

    public void setVehicleBrandName(String vehicleBrandName) {
        this.vehicleBrandName = vehicleBrandName;
    }

    public String getVehicleColorId() {
        return vehicleColorId;
    }

    public void setVehicleColorId(String vehicleColorId) {
        this.vehicleColorId = vehicleColorId;
    }

    public String getVehicleColorName() {
        return vehicleColorName;
    }

    public void setVehicleColorName(String vehicleColorName) {
        this.vehicleColorName = vehicleColorName;
    }

    /**
     * Returns the plate text as stored; vehicleNoColorId and vehicleNoColorName describe the plate
     * colour and are set separately.
     */
    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleNoColorId() {
        return vehicleNoColorId;
    }

    public void setVehicleNoColorId(String vehicleNoColorId) {
        this.vehicleNoColorId = vehicleNoColorId;
    }

    public String getVehicleNoColorName() {
        return vehicleNoColorName;
    }

    public void setVehicleNoColorName(String vehicleNoColorName) {
        this.vehicleNoColorName = vehicleNoColorName;
    }

    public String getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(String vehicleState) {
        this.vehicleState = vehicleState;
    }

    public String getVehicleStateName() {
        return vehicleStateName;
    }

    public void setVehicleStateName(String vehicleStateName) {
        this.vehicleStateName = vehicleStateName;
    }

    public String getVehicleStyleId() {
        return vehicleStyleId;
    }

    public void setVehicleStyleId(String vehicleStyleId) {
        this.vehicleStyleId = vehicleStyleId;
    }

    /**
     * Returns the style text untouched; nothing here parses it, so callers handle null and
     * malformed content themselves.
     */
    public String getVehicleStyleJson() {
        return vehicleStyleJson;
    }

    public void setVehicleStyleJson(String vehicleStyleJson) {
        this.vehicleStyleJson = vehicleStyleJson;
    }

    public String getVehicleStyleName() {
        return vehicleStyleName;
    }

    public void setVehicleStyleName(String vehicleStyleName) {
        this.vehicleStyleName = vehicleStyleName;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the display text as stored, independent of getLockedFlag().
     */
    public String getLockedFlagDisplay() {
        return lockedFlagDisplay;
    }

    public void setLockedFlagDisplay(String lockedFlagDisplay) {
        this.lockedFlagDisplay = lockedFlagDisplay;
    }


    /**
     * Vehicle base-info sub-object with five text fields and their accessors. It is static, so it
     * holds no reference to an enclosing CarInfo and can be created and serialized alone. It
     * implements Serializable, so a CarInfo holding one stays serializable. Its vin, engineid and
     * flag names repeat outer field names but are separate storage.
     */
    public static class VehicleInfoBean implements INoProguard, Serializable {
        private String skylightFlagName;
        private String vin;
        private String safetyseatsFlagName;
        private String engineid;
        /**
         * vehicleColor is a single text field here, whereas the outer class splits colour into
         * vehicleColorId and vehicleColorName; the values are not linked.
         */
        private String vehicleColor;

        /**
         * Returns the colour text as stored, or null if the sub-object arrived without it.
         */
        public String getVehicleColor() {
            return vehicleColor;
        }

        public void setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
        }

        public String getSkylightFlagName() {
            return skylightFlagName;
        }

        public void setSkylightFlagName(String skylightFlagName) {
            this.skylightFlagName = skylightFlagName;
        }

        public String getSafetyseatsFlagName() {
            return safetyseatsFlagName;
        }

        public void setSafetyseatsFlagName(String safetyseatsFlagName) {
            this.safetyseatsFlagName = safetyseatsFlagName;
        }

        /**
         * Returns this bean's own vin, which may differ from CarInfo.getVin() because the two
         * fields are filled independently.
         */
        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getEngineid() {
            return engineid;
        }

        public void setEngineid(String engineid) {
            this.engineid = engineid;
        }
    }

    public static class CmBaseStyleCompanyVoBean implements INoProguard, Serializable {

        /**
         * With Gson, the JSON key "id" fills idX, so renaming this Java field does not change the
         * key, but removing the annotation would make Gson look for a key named "idX" and leave
         * the field null.
         */
        @SerializedName("id")
        private String idX;
        /**
         * styleId, modelId, brandId and factoryId each pair with a name field further down; the
         * pairs are filled separately, and a name can be present while its id is null.
         */
        private String styleId;
        private String modelId;
        private String brandId;
        private String factoryId;
        /**
         * stopFlag is a text flag, not a boolean, and nothing in this bean ties it to stopTimeX.
         */
        private String stopFlag;
        private String carType;
        /**
         * The JSON key "stopTime" inside the style object fills stopTimeX, keeping it apart from
         * the outer CarInfo.stopTime, which Gson fills from the top-level key.
         */
        @SerializedName("stopTime")
        private String stopTimeX;
        private String brandName;
        private String modelName;
        private String styleName;
        private String factoryName;
        /**
         * Power, gearbox, engine power and displacement are kept as text, so any units or numbers
         * inside them are not checked here.
         */
        private String carPower;
        //变速器
        private String carGearbox;
        //电机功率
        private String enginePower;
        /**
         * carDisplacement is text like the other specs; a caller doing arithmetic must parse it
         * and handle null or non-numeric values.
         */
        private String carDisplacement;
        //车身样式
        private String carCategory;
        /**
         * carCategoryName is the display name for carCategory and is set separately from it.
         */
        private String carCategoryName;
        /**
         * wheelBase and carSeat are numeric-looking values held as text, so no range check applies
         * here.
         */
        private String wheelBase;
        private String carSeat;
        /**
         * strId is its own field, separate from idX and from the outer CarInfo id; setting one
         * changes none of the others.
         */
        private String strId;
        /**
         * chargeTime, enduranceMileage and batteryFuelTank are text values with no parsing here;
         * enduranceMileage is separate from the outer rangeMile.
         */
        private String chargeTime;
        private String enduranceMileage;
        private String batteryFuelTank;

        /**
         * The accessor is named after the Java field idX, not the JSON key "id"; code reading the
         * style id calls getIdX().
         */
        public String getIdX() {
            return idX;
        }

        /**
         * Sets idX; with the annotation above, Gson writes this value back out under the key "id".
         */
        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getStyleId() {
            return styleId;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getFactoryId() {
            return factoryId;
        }

        public void setFactoryId(String factoryId) {
            this.factoryId = factoryId;
        }

        public String getStopFlag() {
            return stopFlag;
        }

        public void setStopFlag(String stopFlag) {
            this.stopFlag = stopFlag;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        /**
         * Returns the value read from the style object's "stopTime" key, not the outer record's
         * stop time.
         */
        public String getStopTimeX() {
            return stopTimeX;
        }

        /**
         * Sets stopTimeX; Gson writes it back out under the key "stopTime" inside the style
         * object.
         */
        public void setStopTimeX(String stopTimeX) {
            this.stopTimeX = stopTimeX;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getCarPower() {
            return carPower;
        }

        public void setCarPower(String carPower) {
            this.carPower = carPower;
        }

        public String getCarGearbox() {
            return carGearbox;
        }

        public void setCarGearbox(String carGearbox) {
            this.carGearbox = carGearbox;
        }

        public String getEnginePower() {
            return enginePower;
        }

        public void setEnginePower(String enginePower) {
            this.enginePower = enginePower;
        }

        public String getCarDisplacement() {
            return carDisplacement;
        }

        public void setCarDisplacement(String carDisplacement) {
            this.carDisplacement = carDisplacement;
        }

        public String getCarCategory() {
            return carCategory;
        }

        public void setCarCategory(String carCategory) {
            this.carCategory = carCategory;
        }

        public String getCarCategoryName() {
            return carCategoryName;
        }

        public void setCarCategoryName(String carCategoryName) {
            this.carCategoryName = carCategoryName;
        }

        public String getWheelBase() {
            return wheelBase;
        }

        public void setWheelBase(String wheelBase) {
            this.wheelBase = wheelBase;
        }

        public String getCarSeat() {
            return carSeat;
        }

        public void setCarSeat(String carSeat) {
            this.carSeat = carSeat;
        }

        public String getStrId() {
            return strId;
        }

        public void setStrId(String strId) {
            this.strId = strId;
        }

        public String getChargeTime() {
            return chargeTime;
        }

        public void setChargeTime(String chargeTime) {
            this.chargeTime = chargeTime;
        }

        /**
         * Returns the stored text; it is not computed from chargeTime or batteryFuelTank.
         */
        public String getEnduranceMileage() {
            return enduranceMileage;
        }

        public void setEnduranceMileage(String enduranceMileage) {
            this.enduranceMileage = enduranceMileage;
        }

        public String getBatteryFuelTank() {
            return batteryFuelTank;
        }

        public void setBatteryFuelTank(String batteryFuelTank) {
            this.batteryFuelTank = batteryFuelTank;
        }
    }
}
