/*
 * Parameters for adding a followed item, all fixed at construction.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 添加关注参数
 */
public class HttpRequestMyCare implements HttpParams {

    /**
     * 关注类别 p 企业、c 清单
     */
    private String cate;

    /**
     * 关注对象编码
     */
    private String comcode;

    private String userid;

    /**
     * 关注对象名称
     */
    private String comname;

    private String type;

    /**
     * All five arguments are Strings, so swapping two still compiles; keep the order cate,
     * comcode, userid, comname, type.
     */
    public HttpRequestMyCare(String cate, String comcode, String userid, String comname, String type) {
        this.cate = cate;
        this.comcode = comcode;
        this.userid = userid;
        this.comname = comname;
        this.type = type;
    }
}
