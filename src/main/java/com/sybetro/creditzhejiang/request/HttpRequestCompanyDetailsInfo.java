/*
 * Holds a permission code and a search keyword for company detail lookups. Both values can be
 * changed through setters after construction.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 企业详情参数
 */
public class HttpRequestCompanyDetailsInfo implements HttpParams {

    /**
     * 用户权限码
     * GA==行政机构，HA==公共企事业单位
     */
    private String creditId;

    /**
     * 查询关键字
     */
    private String qname;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    /**
     * Takes creditId first and then qname; both are Strings, so swapping them still compiles.
     */
    public HttpRequestCompanyDetailsInfo(String creditId, String qname) {
        this.creditId = creditId;
        this.qname = qname;
    }
}
