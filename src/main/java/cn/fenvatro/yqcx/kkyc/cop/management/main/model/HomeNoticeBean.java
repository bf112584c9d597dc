/*
 * Carries one notice entry as plain data: an integer business type with its text description, a
 * total count, a menu link string and a company id, each exposed through a getter and setter pair
 * with no checks or derived values.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

public class HomeNoticeBean implements INoProguard{

    private int bizType;
    private String bizTypeDesc;
    /**
     * Total is an int, so it reads as 0 when never set.
     */
    private int total;
    private String linkMenu;

    private String companyId;


    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBizTypeDesc() {
        return bizTypeDesc;
    }

    public void setBizTypeDesc(String bizTypeDesc) {
        this.bizTypeDesc = bizTypeDesc;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLinkMenu() {
        return linkMenu;
    }

    public void setLinkMenu(String linkMenu) {
        this.linkMenu = linkMenu;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
