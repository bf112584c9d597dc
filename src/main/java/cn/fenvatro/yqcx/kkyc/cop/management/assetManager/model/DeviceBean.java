package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 *  车载设备信息
 */
public class DeviceBean implements INoProguard {

    /**
     * 设备id
     */
    private String id;

    /**
     * 设备类型名称
     */
    private String deviceTypeName;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * SIM卡号
     */
    private String simNo;

    /**
     * 安装日期
     */
    private String installDate;

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getInstallDate() {
        return installDate;
    }
}
