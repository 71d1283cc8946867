/*
 * Response model that wraps one TypeInfoCom under data, together with the same hasMore and
 * totalSize pair that HttpResultBlackList carries.
 */
package com.sybetro.creditzhejiang.result;

import com.sybetro.creditzhejiang.result.bean.TypeInfoCom;

/**
 * 说明：联合惩戒详情-单位信息-数据返回模型
 */
public class HttpResultTypeInfoCom extends HttpBaseResult {


    /**
     * hasMore is a primitive and reads false until set, while totalSize stays a String that is
     * null until set.
     */
    private boolean hasMore;
    private String totalSize;
    private TypeInfoCom data;

    public TypeInfoCom getData() {
        return data;
    }

    public void setData(TypeInfoCom data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

}
