/*
 * Holds the login response fields ids, usercat and w_user on top of HttpBaseResult.
 * UserInfoActivity reads all three from the saved login JSON to build its user info request.
 */
package com.sybetro.creditzhejiang.result;

/**
 * 说明：登录返回的数据模型
 */
public class HttpResultLogin extends HttpBaseResult {

    private String ids;
    private String usercat;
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

    public String getW_user() {
        return w_user;
    }

    public void setW_user(String w_user) {
        this.w_user = w_user;
    }
}
