/*
 * Holds a unit's details in either of two shapes: data as name/content rows, or header and content
 * as separate string lists. Nothing here checks that the unused shape is empty or that header and
 * content have equal length.
 */
package com.sybetro.creditzhejiang.result;

import java.util.List;

/**
 * 说明：单位详情返回的数据模型（data为名称/内容行；或header与content两列表）
 */
public class HttpResultUnitDetails extends HttpBaseResult {

    private List<Item> data;
    private List<String> header;
    private List<String> content;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    /**
     * 详情行：名称、内容
     */
    public static class Item {

        /**
         * The row label. The content field below is its value, separate from the outer class's
         * content list of the same name.
         */
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
