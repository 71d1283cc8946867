/*
 * Holds an ids value, a user category and a user account for a user request. All three come from
 * the single constructor and can later be replaced through setters.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 添加关注参数
 */
public class HttpRequestUserInfo implements HttpParams {

    /**
     * 信息Id
     */
    private String ids;

    /**
     * 用户权限码
     */
    private String usercat;

    /**
     * 用户账号
     */
    private String w_user;


    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUsercat() {
        return usercat;
    }

    public void setUsercat(String usercat) {
        this.usercat = usercat;
    }

    /**
     * The accessor names keep the underscore, as getW_user and setW_user, to match the field
     * w_user.
     */
    public String getW_user() {
        return w_user;
    }

    public void setW_user(String w_user) {
        this.w_user = w_user;
    }

    public HttpRequestUserInfo(String ids, String usercat, String w_user) {
        this.ids = ids;
        this.usercat = usercat;
        this.w_user = w_user;
    }
}
