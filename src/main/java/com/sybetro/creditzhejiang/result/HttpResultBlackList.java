/*
 * Response model that pairs one BlackHeader with a list of BlackListContent rows, plus a totalSize
 * and a hasMore flag, all exposed through plain accessors with no checks.
 */
package com.sybetro.creditzhejiang.result;

import com.sybetro.creditzhejiang.result.bean.BlackHeader;
import com.sybetro.creditzhejiang.result.bean.BlackListContent;

import java.util.List;

/**
 * 说明：黑名单列表返回的数据模型
 */
public class HttpResultBlackList extends HttpBaseResult {

    /**
     * Kept as text, so callers must parse it before any arithmetic; nothing here converts or
     * validates it.
     */
    private String totalSize;
    /**
     * As a primitive boolean this reads false until setHasMore is called.
     */
    private boolean hasMore;
    private BlackHeader header;
    /**
     * Null until set; getContent returns the stored list itself, so changes made through it show
     * up here.
     */
    private List<BlackListContent> content;

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public BlackHeader getHeader() {
        return header;
    }

    public void setHeader(BlackHeader header) {
        this.header = header;
    }

    public List<BlackListContent> getContent() {
        return content;
    }

    public void setContent(List<BlackListContent> content) {
        this.content = content;
    }
}
