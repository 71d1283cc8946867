/*
 * Registration parameters, set either one by one through the setters or as a single prepared JSON
 * text via the String constructor. The String constructor leaves every other field null, and the
 * no-arg constructor leaves json null. Nothing here builds json from the other fields.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 注册参数：各项先转为JSON，再以json字段提交
 */
public class HttpRequestRegister implements HttpParams {

    /**
     * 用户类型 p 个人、o 单位
     */
    private String usercat;

    private String useraccount;

    private String userpwd;

    private String username;

    /**
     * Held as text here, unlike the int sex of HttpResultUserInfo.
     */
    private String sex;

    private String phonenumber;

    /**
     * 单位名称
     */
    private String unitname;

    /**
     * 以上各项的JSON
     */
    private String json;

    public HttpRequestRegister() {
    }

    public HttpRequestRegister(String json) {
        this.json = json;
    }

    public void setUsercat(String usercat) {
        this.usercat = usercat;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }
}
