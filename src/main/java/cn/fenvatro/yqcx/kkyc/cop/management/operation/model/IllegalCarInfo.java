/*
 * Holds one vehicle's registration, document and status details as plain String fields that
 * callers fill and read through getters and setters, with no checks, conversion or derived values.
 * Dates, yes/no style flags and photo URLs all stay as text, so their format is whatever the
 * caller stores, and nothing here parses or validates them. hasLicense, effectTci and effectVci
 * each have a get and an is accessor that return the same field, so either name reads the same
 * value.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * Declares no constructor, so the default no-argument one creates an instance with every field
 * null until a setter runs.
 */
public class IllegalCarInfo implements INoProguard {

    private String vin  ; // 车辆vin唯一识别码
    private String brandTypeStyleName  ; // 车辆品牌款型名称
    private String licenseNumber  ; // 车牌号码
    private String engineid  ; // 发动机号
    private String useNatureDesc  ; // 使用性质说明
    /**
     * licensingDate, productDate and licenseEndDate are plain strings; no ordering or expiry check
     * is done here.
     */
    private String licensingDate; // 发证日期
    private String productDate ; // 生产日期
    private String licenseEndDate  ; // 有效期截止日期
    /**
     * Both photo fields keep URLs as text only; no image is fetched or checked.
     */
    private String licensePhotoFront; // 车辆行驶证正面照片URL
    private String licensePhotoBack; // 车辆行驶证反面照片URL
    /**
     * vehicleState and vehicleStateName are stored independently; nothing keeps them in step, so
     * code that changes one must set the other too.
     */
    private String vehicleState ;
    private String vehicleStateName;
    private String channelSourceName;
    private String buyOrLeaseDate;
    /**
     * These four flags are Strings rather than booleans, so null, empty or any other text is kept
     * as given, and readers must compare against the exact values they expect.
     */
    private String hasLicense;
    private String effectTci;
    private String effectVci;
    private String hasPeccancy;
    private String vehicleColorDesc;

    /**
     * Returns the same field as isHasLicense.
     */
    public String getHasLicense() {
        return hasLicense;
    }

    public String getEffectTci() {
        return effectTci;
    }

    public String getEffectVci() {
        return effectVci;
    }

    public String getBrandTypeStyleName() {
        return brandTypeStyleName;
    }

    public void setBrandTypeStyleName(String brandTypeStyleName) {
        this.brandTypeStyleName = brandTypeStyleName;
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

    public String getChannelSourceName() {
        return channelSourceName;
    }

    public void setChannelSourceName(String channelSourceName) {
        this.channelSourceName = channelSourceName;
    }

    public String getBuyOrLeaseDate() {
        return buyOrLeaseDate;
    }

    public void setBuyOrLeaseDate(String buyOrLeaseDate) {
        this.buyOrLeaseDate = buyOrLeaseDate;
    }

    /**
     * Despite the is prefix, this returns the String field, the same value as getHasLicense.
     */
    public String isHasLicense() {
        return hasLicense;
    }

    public void setHasLicense(String hasLicense) {
        this.hasLicense = hasLicense;
    }

    /**
     * Same value as getEffectTci.
     */
    public String isEffectTci() {
        return effectTci;
    }

    public void setEffectTci(String effectTci) {
        this.effectTci = effectTci;
    }

    /**
     * Same value as getEffectVci.
     */
    public String isEffectVci() {
        return effectVci;
    }

    public void setEffectVci(String effectVci) {
        this.effectVci = effectVci;
    }

    public String getHasPeccancy() {
        return hasPeccancy;
    }

    public void setHasPeccancy(String hasPeccancy) {
        this.hasPeccancy = hasPeccancy;
    }

    public String getVehicleColorDesc() {
        return vehicleColorDesc;
    }

    public void setVehicleColorDesc(String vehicleColorDesc) {
        this.vehicleColorDesc = vehicleColorDesc;
    }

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

    public String getUseNatureDesc() {
        return useNatureDesc;
    }

    public void setUseNatureDesc(String useNatureDesc) {
        this.useNatureDesc = useNatureDesc;
    }

    public String getLicensingDate() {
        return licensingDate;
    }

    public void setLicensingDate(String licensingDate) {
        this.licensingDate = licensingDate;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getLicenseEndDate() {
        return licenseEndDate;
    }

    public void setLicenseEndDate(String licenseEndDate) {
        this.licenseEndDate = licenseEndDate;
    }

    public String getLicensePhotoBack() {
        return licensePhotoBack;
    }

    public void setLicensePhotoBack(String licensePhotoBack) {
        this.licensePhotoBack = licensePhotoBack;
    }

    public String getLicensePhotoFront() {
        return licensePhotoFront;
    }

    public void setLicensePhotoFront(String licensePhotoFront) {
        this.licensePhotoFront = licensePhotoFront;
    }
}
