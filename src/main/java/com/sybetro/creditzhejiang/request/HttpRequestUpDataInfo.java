/*
 * Holds the values for updating a followed entry: an ids value and one key/value pair. All three
 * are set together through the constructor and can be changed through setters.
 */
package com.sybetro.creditzhejiang.request;

/**
 * 添加关注参数
 */
public class HttpRequestUpDataInfo implements HttpParams {

    /**
     * 信息Id
     */
    private String ids;

    /**
     * 标签
     */
    private String colkey;

    /**
     * 内容
     */
    private String colvalue;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getColkey() {
        return colkey;
    }

    public void setColkey(String colkey) {
        this.colkey = colkey;
    }

    public String getColvalue() {
        return colvalue;
    }

    public void setColvalue(String colvalue) {
        this.colvalue = colvalue;
    }

    /**
     * Takes ids, then colkey, then colvalue; all three are Strings, so a misordered call still
     * compiles.
     */
    public HttpRequestUpDataInfo(String ids, String colkey, String colvalue) {
        this.ids = ids;
        this.colkey = colkey;
        this.colvalue = colvalue;
    }
}
