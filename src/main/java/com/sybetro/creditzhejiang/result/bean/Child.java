/*
 * Model holding a title with two lists, itemname of ItemTitle and itemcontent of ItemContent,
 * through plain accessors. It has the same shape as Group but uses different field names and is
 * not Serializable.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.util.List;

/**
 * 说明：联合惩戒详情-数据模型
 */
public class Child {

    private String title;
    /**
     * Nothing ties the lengths of the two lists together, so callers that pair entries by index
     * must check both sizes themselves.
     */
    private List<ItemTitle> itemname;
    private List<ItemContent> itemcontent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemTitle> getItemname() {
        return itemname;
    }

    public void setItemname(List<ItemTitle> itemname) {
        this.itemname = itemname;
    }

    public List<ItemContent> getItemcontent() {
        return itemcontent;
    }

    public void setItemcontent(List<ItemContent> itemcontent) {
        this.itemcontent = itemcontent;
    }
}
