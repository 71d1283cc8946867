/*
 * Pairs an information category name with its data text. data is a String, so the caller must
 * parse any count it holds.
 */
package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：企业详情-信息类别及条数
 */
public class InfoList {

    private String name;
    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
