/*
 * Holds one catalog table: its id, name, update time, superUnitName and type. It implements
 * Serializable so an instance can be put in an Intent extra or a Bundle.
 */
package com.sybetro.creditzhejiang.result;

import java.io.Serializable;

/**
 * 说明：信用名录类型（表）模型
 */
public class HttpResultCreditCatalogInfo implements Serializable {

    private String tableid;
    private String tablename;
    /**
     * Kept as the raw text received; no date parsing happens in this class.
     */
    private String updatetime;
    private String superUnitName;
    private String type;

    public String getTableid() {
        return tableid;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getSuperUnitName() {
        return superUnitName;
    }

    public void setSuperUnitName(String superUnitName) {
        this.superUnitName = superUnitName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
