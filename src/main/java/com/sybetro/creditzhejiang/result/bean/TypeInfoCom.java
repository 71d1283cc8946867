/*
 * Holds a table as a header row and a list of content rows, all strings. Nothing ties each row's
 * length to the header's length.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：表管理数据（表头、内容）
 */
public class TypeInfoCom {

    private ArrayList<String> header;
    private List<ArrayList<String>> content;

    public ArrayList<String> getHeader() {
        return header;
    }

    public void setHeader(ArrayList<String> header) {
        this.header = header;
    }

    public List<ArrayList<String>> getContent() {
        return content;
    }

    public void setContent(List<ArrayList<String>> content) {
        this.content = content;
    }
}
