package com.sybetro.creditzhejiang.listener;

/**
 * Both outcomes deliver a plain String, and the implementer does any parsing.
 */
public interface HttpCallback {
    /**
     * 请求成功
     *
     * @param result 返回的结果
     */
    void success(String result);

    /**
     * 请求失败
     *
     * @param result 失败个描述
     */
    void fail(String result);
}
