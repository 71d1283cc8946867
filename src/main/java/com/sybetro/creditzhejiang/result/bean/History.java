/*
 * Holds one browsing-history entry: cate, type, several ids, title, introduce, a qurey flag, and
 * the time viewed in milliseconds. The time is stored as a long but read back only as formatted
 * text, so its getter and setter differ in type. Callers that need the raw milliseconds cannot get
 * them from this class.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明：浏览历史（cate：p 企业详情，c 信用清单）
 */
public class History {

    private String cate;
    private String type;
    private String creditid;
    private String id;
    private String tableid;
    private String title;
    private String introduce;
    private boolean qurey;
    /**
     * 浏览时间（毫秒）
     */
    private long time;

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreditid() {
        return creditid;
    }

    public void setCreditid(String creditid) {
        this.creditid = creditid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableid() {
        return tableid;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isQurey() {
        return qurey;
    }

    public void setQurey(boolean qurey) {
        this.qurey = qurey;
    }

    /**
     * 浏览时间的文字形式
     */
    public String getTime() {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // The device's default time zone applies. An unset time of 0 formats as the epoch, for
        // example 1970-01-01 00:00 in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public void setTime(long time) {
        this.time = time;
    }
}
