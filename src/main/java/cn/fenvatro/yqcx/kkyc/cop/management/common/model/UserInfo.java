/*
 * Holds the logged-in user's profile and company link, and offers userName as its ISearchModel
 * text.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.model;

/**
 * The logged-in user, as sys/auth/appLogin returns it under data.userInfo.
 */
public class UserInfo implements ISearchModel {

    private String id;
    private String objId;
    private String loginName;
    private String userName;
    private String phone;
    private String email;
    private String birthday;
    private String companyId;
    private String companyName;

    @Override
    public String getText() {
        return userName;
    }

    public String getId() {
        return id;
    }

    public String getObjId() {
        return objId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only name, phone, email and birthday have setters, so an edited profile can update this
     * object while the ids, login name and company stay as loaded.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The company id and name are also held here, apart from the CompanyInfo kept in ManagerInfo;
     * nothing in this class keeps the two in step.
     */
    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
