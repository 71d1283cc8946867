/*
 * Holds one message: its text and date, plus the cate, comcode, comname, pvalue and type of the
 * item it concerns. Serializable lets it travel in an Intent extra. cate, comcode and comname have
 * the same names as fields HttpRequestMyCare sends.
 */
package com.sybetro.creditzhejiang.result;

import java.io.Serializable;

/**
 * 说明：我的消息模型
 */
public class HttpResultMyMessage implements Serializable {

    private String message;
    /**
     * Stored as received text; no date conversion happens here.
     */
    private String messagedate;
    private String cate;
    private String comcode;
    private String comname;
    private String pvalue;
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessagedate() {
        return messagedate;
    }

    public void setMessagedate(String messagedate) {
        this.messagedate = messagedate;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getComcode() {
        return comcode;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getPvalue() {
        return pvalue;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
