/*
 * Holds the publishing-unit name filter and the page for a blacklist query. The page is a String,
 * so the caller must turn the page number into text.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 黑名单列表参数
 */
public class HttpRequestBlackList implements HttpParams{


    /**
     * 发表单位名称
     */
    private String fbdwxmmc;

    /**
     * 所在页面
     */
    private String page;

    public HttpRequestBlackList(String fbdwxmmc, String page) {
        this.fbdwxmmc = fbdwxmmc;
        this.page = page;
    }

    public String getFbdwxmmc() {
        return fbdwxmmc;
    }

    public void setFbdwxmmc(String fbdwxmmc) {
        this.fbdwxmmc = fbdwxmmc;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
