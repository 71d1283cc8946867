/*
 * Serializable model with a title and two lists, itemTitle and itemContent. It mirrors Child's
 * shape under camel-case names.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：联合惩戒详情-数据模型
 */
public class Group implements Serializable {

    private String title;
    /**
     * The lists are stored and returned as given, so callers share the same list objects.
     * Serialization succeeds only if the list implementation and its ItemTitle and ItemContent
     * elements are themselves serializable.
     */
    private List<ItemTitle> itemTitle;
    private List<ItemContent> itemContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemTitle> getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(List<ItemTitle> itemTitle) {
        this.itemTitle = itemTitle;
    }

    public List<ItemContent> getItemContent() {
        return itemContent;
    }

    public void setItemContent(List<ItemContent> itemContent) {
        this.itemContent = itemContent;
    }



}
