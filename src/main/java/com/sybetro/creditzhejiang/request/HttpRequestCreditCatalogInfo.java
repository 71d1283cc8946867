/*
 * Request parameters pairing a catalog type with a department id. Both are set once in the
 * constructor and have no setters.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 信用名录类型参数
 */
public class HttpRequestCreditCatalogInfo implements HttpParams {

    /**
     * 类别
     */
    private String type;

    /**
     * 部门id
     */
    private String deptid;

    public HttpRequestCreditCatalogInfo(String type, String deptid) {
        this.type = type;
        this.deptid = deptid;
    }
}
