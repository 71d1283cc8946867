/*
 * Serializable wrapper around a single String, colunName, with a plain getter and setter and no
 * default or validation.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.io.Serializable;

/**
 * 说明：联合惩戒-关联单位-表头字段实体类
 */
public class ColumName implements Serializable {

    private String colunName;//表头名称

    public String getColunName() {
        return colunName;
    }

    public void setColunName(String colunName) {
        this.colunName = colunName;
    }
}
