/*
 * Extends the token-only BaseUserInfo with the two login objects, so one cached object gives the
 * token, the user and the company.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.model;

import cn.fenvatro.yqcx.kkyc.cop.management.common.model.CompanyInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.copbase.cache.BaseUserInfo;

/**
 * The session kept by ManagerSession: the user, the company and (in BaseUserInfo) the token.
 */
public class ManagerInfo extends BaseUserInfo {

    private UserInfo userInfo;
    private CompanyInfo companyInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The user and the company are set separately; either may be null until set. The getters
     * return the stored objects, not copies.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }
}
