/*
 * Holds one row's three String fields (companyname, hmdid and fbsj) behind plain accessors.
 * HttpResultBlackList keeps rows of this type in its content list.
 */
package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：黑名单-表中数据模型
 */
public class BlackListContent {

    /**
     * Has the same fields as BlackHeader but is a separate class, so a change to one does not
     * carry over to the other.
     */
    private String companyname;
    private String hmdid;
    private String fbsj;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getHmdid() {
        return hmdid;
    }

    public void setHmdid(String hmdid) {
        this.hmdid = hmdid;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }
}
