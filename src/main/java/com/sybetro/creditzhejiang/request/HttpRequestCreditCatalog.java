package com.sybetro.creditzhejiang.request;

/**
 * 信用名录参数
 */
public class HttpRequestCreditCatalog implements HttpParams {

    /**
     * 类别 p 个人 e 企业 u 事业单位 g 政府 o 其他
     */
    private String type;

    /**
     * type should be one of the letter codes above. It is stored without any check.
     */
    public HttpRequestCreditCatalog(String type) {
        this.type = type;
    }
}
