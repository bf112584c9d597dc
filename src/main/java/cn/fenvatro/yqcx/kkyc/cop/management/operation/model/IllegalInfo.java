/*
 * Holds one traffic violation record: driver, vehicle, offence, penalty and handling details,
 * mostly as read-only strings. It is Serializable, so a record can be passed as an extra, and from
 * records which of two paths it was passed by.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

/**
 * 违章记录
 */

public class IllegalInfo implements INoProguard, Serializable {

    private String id; // 违章记录ID
    private String driverName; // 司机姓名
    private String driverPhone; // 司机电话
    private String vehicleNo; // 车牌号
    private String brandTypeStyleName; // 车辆品牌款型名称
    private String peccancyTime; // 违章时间
    private String peccancyAddress; // 违章地点
    private String peccancyAct; // 违章行为
    /**
     * The fine and the points are strings, so any arithmetic on them needs parsing first.
     */
    private String fine; // 罚款金额
    private String points; // 扣分
    private String processStateDesc; // 处理状态
    private String processorName; // 处理人
    private String processorTel; // 处理人电话
    /**
     * Holds a JSON array as text. A reader has to parse it to get the pictures, and it may be null
     * when never set.
     */
    private String inputPicture; // 上报照片，JSON 数组文本
    private String handlePicture; // 处理照片，JSON 数组文本
    /**
     * An int, so 0 means that neither 1 nor 2 was set.
     */
    private int from; // 1 搜索条件，2 详情

    public String getId() {
        return id;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * Driver name, phone and plate are the only record data with setters, so those three can
     * change while the rest stay as loaded.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getBrandTypeStyleName() {
        return brandTypeStyleName;
    }

    public String getPeccancyTime() {
        return peccancyTime;
    }

    public String getProcessStateDesc() {
        return processStateDesc;
    }

    public String getProcessorName() {
        return processorName;
    }

    public String getProcessorTel() {
        return processorTel;
    }

    public String getInputPicture() {
        return inputPicture;
    }

    public String getHandlePicture() {
        return handlePicture;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
