/*
 * Holds only the session token, which stays null until setToken is called; subclasses add the user
 * data.
 */
package cn.fenvatro.yqcx.kkyc.copbase.cache;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * The cached user; ApiClient sends its token as the Bearer authorization.
 */
public class BaseUserInfo implements INoProguard {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
