/*
 * Holds a company name and an optional lb value. Both constructors set qymc; lb is filled only by
 * the two-argument form or by setLb, and stays null otherwise.
 */
package com.sybetro.creditzhejiang.request;

public class HttpRequestZHQuery implements HttpParams{

    public HttpRequestZHQuery(String qymc, String lb) {
        this.qymc = qymc;
        this.lb = lb;
    }


    public HttpRequestZHQuery(String qymc) {
        this.qymc = qymc;
    }

    private String qymc;

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    private String lb;


    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }
}
