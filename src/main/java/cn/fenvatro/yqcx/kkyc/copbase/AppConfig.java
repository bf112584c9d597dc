/*
 * Holds process-wide settings in one eagerly created instance: the base URL that
 * ApiClient.buildUrl puts in front of each request path, and a token string. Both start null until
 * set.
 */
package cn.fenvatro.yqcx.kkyc.copbase;

/**
 * 应用程序基本配置
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private String baseUrl;
    private String token;

    public static AppConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
