/*
 * Holds three separate groups of detail-list parameters. The tableid and id pair comes only from
 * the two-argument constructor, and jgdm comes only from the one-argument constructor. showName,
 * zdname, zdnamevalue and searchcondition are filled only by their setters. There is no
 * no-argument constructor, so one of the two constructors must be used.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 明细列表参数
 */
public class HttpRequestDetalis implements HttpParams{

    /**
     * Leaves jgdm and the four field-description values null.
     */
    public HttpRequestDetalis(String tableid, String id) {
        this.tableid = tableid;
        this.id = id;
    }


    /**
     * Leaves tableid, id and the four field-description values null.
     */
    public HttpRequestDetalis(String jgdm) {
        this.jgdm = jgdm;
    }
    private String tableid;
    private String id;
    public String getTableid() {
        return tableid;
    }


    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 显示字段名称
     */
    private String showName;

    /**
     * 表字段名称：
     */
    private String zdname;

    /**
     * 字段的值
     */
    private String zdnamevalue;

    /**
     * 查询条件：
     */
    private String searchcondition;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getZdname() {
        return zdname;
    }

    public void setZdname(String zdname) {
        this.zdname = zdname;
    }

    public String getZdnamevalue() {
        return zdnamevalue;
    }

    public void setZdnamevalue(String zdnamevalue) {
        this.zdnamevalue = zdnamevalue;
    }

    public String getSearchcondition() {
        return searchcondition;
    }

    public void setSearchcondition(String searchcondition) {
        this.searchcondition = searchcondition;
    }

    /**
     * Declared below the accessors, but Java initializes it like any other field; it stays null
     * unless the one-argument constructor or setJgdm assigns it.
     */
    private String jgdm;

    public String getJgdm() {
        return jgdm;
    }

    public void setJgdm(String jgdm) {
        this.jgdm = jgdm;
    }
}
