/*
 * One name/value pair; HttpResultContextformation groups lists of these as the rows of a details
 * section.
 */
package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：信息项（名称、值）
 */
public class Information {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
