/*
 * Holds one vehicle licence record as strings: plate, licence type, number, issuing authority,
 * dates, photo and remark. Because it is Serializable, a whole record can be passed as an Intent
 * or Bundle extra.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

/**
 *  车辆证照信息
 */
public class CertificateBean implements INoProguard, Serializable {

    /**
     * 证照id
     */
    private String id;

    /**
     * 车牌号
     */
    private String vehicleNo;

    /**
     * 证照类型名称
     */
    private String licenseTypeName;

    /**
     * 证照编号
     */
    private String licenseNumber;

    /**
     * 发证机关
     */
    private String transAgency;

    /**
     * 注册日期
     */
    private String registerDate;

    /**
     * 到期日期
     */
    private String licenseEndDate;

    /**
     * 发证日期
     */
    private String certifyDateB;

    /**
     * 证照照片
     */
    private String licensePhoto;

    /**
     * 备注
     */
    private String remark;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getLicenseTypeName() {
        return licenseTypeName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    /**
     * The end date is returned as the raw string, so any expiry check or date formatting is up to
     * the caller.
     */
    public String getLicenseEndDate() {
        return licenseEndDate;
    }
}
