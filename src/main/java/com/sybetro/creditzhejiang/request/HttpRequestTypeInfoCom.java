/*
 * Holds the page number, table id and optional company name for a table listing. page has no
 * setter, so it is fixed at construction.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 表管理参数
 */
public class HttpRequestTypeInfoCom implements HttpParams {

    /**
     *  页数
     */
    private int page;

    private String tableid;

    private String comname;

    /**
     * The arguments are page, tableid, comname, but the body assigns tableid first; the order of
     * assignment has no effect.
     */
    public HttpRequestTypeInfoCom(int page, String tableid, String comname) {
        this.tableid = tableid;
        this.page = page;
        this.comname = comname;
    }

    /**
     * Leaves comname null unless setComname is called later.
     */
    public HttpRequestTypeInfoCom(int page, String tableid) {
        this.tableid = tableid;
        this.page = page;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getTableid() {
        return tableid;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public int getPage() {
        return page;
    }
}
