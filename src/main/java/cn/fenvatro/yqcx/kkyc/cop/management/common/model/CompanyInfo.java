/*
 * Holds the user's company id and name. It is Serializable, so it can also be passed on its own as
 * an Intent or Bundle extra.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

/**
 * The user's company, as sys/auth/appLogin returns it under data.companyInfo.
 */
public class CompanyInfo implements INoProguard, Serializable {

    private String id;
    private String companyName;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }
}
