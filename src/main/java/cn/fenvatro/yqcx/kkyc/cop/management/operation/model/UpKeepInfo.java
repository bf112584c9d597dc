/*
 * Carries one vehicle's maintenance snapshot as String fields with plain getters and setters and
 * no logic. Mileage is kept as text, so comparing current, suggested and last kilometers means
 * parsing first, and empty or non-numeric values are stored as given.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

public class UpKeepInfo implements INoProguard{
     /**
      * carId, vin and vehicleNo are separate identifiers, each set on its own; nothing here keeps
      * them consistent.
      */
     private String carId; //车辆ID
    private String vin; //车架号
    private String engineId; //发动机号
    private String color; //外观颜色


    /**
     * styleId is stored as given, with no lookup against carModelDesc.
     */
    private String styleId; //车辆款型ID商户ID
    /**
     * The three kilometer fields are independent; none is derived from another, and no check ties
     * last to current.
     */
    private String currentKilometers; //车辆现在公里数
    private String suggestKilometers; //建议公里数
    private String lastKilometers; //上次保养公里数
    private String vehicleNo; //车牌号
    private String carModelDesc; //车型
    /**
     * lastTime is free text; no date parsing or validation happens here.
     */
    private String lastTime; //上次保养时间

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getCarModelDesc() {
        return carModelDesc;
    }

    public void setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
    }

    public String getCurrentKilometers() {
        return currentKilometers;
    }

    public void setCurrentKilometers(String currentKilometers) {
        this.currentKilometers = currentKilometers;
    }

    public String getSuggestKilometers() {
        return suggestKilometers;
    }

    public void setSuggestKilometers(String suggestKilometers) {
        this.suggestKilometers = suggestKilometers;
    }

    public String getLastKilometers() {
        return lastKilometers;
    }

    public void setLastKilometers(String lastKilometers) {
        this.lastKilometers = lastKilometers;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
