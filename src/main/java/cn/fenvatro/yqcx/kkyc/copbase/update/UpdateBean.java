/*
 * Holds the reply of the upgrade check: the two flags, the APK address and the change description.
 */
package cn.fenvatro.yqcx.kkyc.copbase.update;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * The data of the upgrade check: isUpgrade 1 means a newer version exists, isForce "1" means it
 * must be installed.
 */
public class UpdateBean implements INoProguard {

    /**
     * isUpgrade is an int and isForce a String, so callers test 1 and "1" respectively.
     */
    private int isUpgrade;
    private String isForce;
    private String apkUrl;
    private String description;

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getDescription() {
        return description;
    }
}
