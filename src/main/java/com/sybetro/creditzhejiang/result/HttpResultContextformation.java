/*
 * Holds one named group of information for the enterprise details screen. data is a list of rows,
 * and each row is an ArrayList of name/value Information items.
 */
package com.sybetro.creditzhejiang.result;

import com.sybetro.creditzhejiang.result.bean.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：企业详情-某类信息的数据模型
 */
public class HttpResultContextformation {

    private String name;
    private List<ArrayList<Information>> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ArrayList<Information>> getData() {
        return data;
    }

    public void setData(List<ArrayList<Information>> data) {
        this.data = data;
    }
}
