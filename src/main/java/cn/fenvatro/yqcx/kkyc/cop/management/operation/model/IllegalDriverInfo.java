/*
 * Holds the driver of a violation record: name, phone, ID number, emergency contact and the URLs
 * of both ID card photos.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * 违章记录的司机信息
 */
public class IllegalDriverInfo implements INoProguard {

    private String name; // 姓名
    private String phone; // 电话
    private String idNumber; // 身份证号
    private String emergencyContactName; // 紧急联系人
    private String emergencyContactPhone; // 紧急联系人电话
    private String idNumberPhotoFront; // 身份证正面照片URL
    private String idNumberPhotoBack; // 身份证反面照片URL

    /**
     * Values are returned as received; a missing emergency contact comes back as null.
     */
    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getIdNumberPhotoFront() {
        return idNumberPhotoFront;
    }

    public String getIdNumberPhotoBack() {
        return idNumberPhotoBack;
    }
}
