/*
 * Holds the account, password, push registration id, platform and user category for a login. It
 * can be built empty and filled through setters, or filled all at once through the five-argument
 * constructor.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 登录参数
 */
public class HttpRequestLogin implements HttpParams {

    /**
     * 手机号
     */
    private String useraccount;

    /**
     * 密码
     */
    private String userpwd;

    /**
     * app推送返回
     */
    private String registrationid;

    /**
     * 手机型号
     */
    private String platform;

    /**
     * 登录类型
     * 0--个人、 1--单位、
     */
    private String usercat;

    public String getRegistrationid() {
        return registrationid;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUsercat() {
        return usercat;
    }

    public void setUsercat(String usercat) {
        this.usercat = usercat;
    }

    /**
     * Leaves every field null, so each value the request needs must be set afterwards.
     */
    public HttpRequestLogin() {
    }

    /**
     * Takes its arguments in the order account, password, registrationid, platform, usercat. All
     * five are Strings, so arguments in the wrong order still compile and go into the wrong
     * fields.
     */
    public HttpRequestLogin(String useraccount, String userpwd, String registrationid, String platform, String usercat) {
        this.useraccount = useraccount;
        this.userpwd = userpwd;
        this.registrationid = registrationid;
        this.platform = platform;
        this.usercat = usercat;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }
}
