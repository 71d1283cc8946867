/*
 * Holds the profile shown by UserInfoActivity. It is Serializable so it can be passed through the
 * "userData" and "info" extras. Five fields (sex, birdates, area, phonenumber, email) fill that
 * screen's rows in that order.
 */
package com.sybetro.creditzhejiang.result;

import java.io.Serializable;

/**
 * 说明：用户信息模型（sex：1 男，0 女）
 */
public class HttpResultUserInfo extends HttpBaseResult implements Serializable {

    private String username;
    private String url;
    /**
     * An int that callers map to text: UserInfoActivity shows 1 as 男 and every other value as 女.
     * It defaults to 0 if never set.
     */
    private int sex;
    private String birdates;
    private String area;
    private String phonenumber;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirdates() {
        return birdates;
    }

    public void setBirdates(String birdates) {
        this.birdates = birdates;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
