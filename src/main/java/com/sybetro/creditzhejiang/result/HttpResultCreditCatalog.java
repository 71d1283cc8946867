/*
 * Holds one catalog entry with pvalue, num and deptid. num is stored as a String, so using it as a
 * count needs parsing and handling of non-numeric text.
 */
package com.sybetro.creditzhejiang.result;

/**
 * 说明：信用名录（部门）模型
 */
public class HttpResultCreditCatalog {

    private String pvalue;
    private String num;
    private String deptid;

    public String getPvalue() {
        return pvalue;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }
}
