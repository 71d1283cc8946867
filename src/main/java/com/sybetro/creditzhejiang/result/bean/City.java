/*
 * Holds one region as a code and a name, both Strings; CitySelectView keeps its regions as String
 * arrays instead.
 */
package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：地区（代码、名称）
 */
public class City {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
