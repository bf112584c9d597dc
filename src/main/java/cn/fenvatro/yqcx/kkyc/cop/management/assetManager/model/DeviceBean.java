/*
 * Holds one on-board device record: name, number, SIM number, install time and online state. Every
 * value, the install time included, is kept as text.
 */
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
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备编号
     */
    private String deviceNo;

    /**
     * SIM卡号
     */
    private String simNo;

    /**
     * 安装时间
     */
    private String installTime;

    /**
     * 在线状态
     */
    private String onlineStateName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getInstallTime() {
        return installTime;
    }

    /**
     * Returns the state as ready display text; there is no state code here to switch on.
     */
    public String getOnlineStateName() {
        return onlineStateName;
    }
}
