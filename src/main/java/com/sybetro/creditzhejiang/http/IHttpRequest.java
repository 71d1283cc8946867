package com.sybetro.creditzhejiang.http;

import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpParams;

/**
 * 网络请求接口
 */
public interface IHttpRequest {

    /**
     * 使用JavaBean传参进行Post请求
     */
    void doQuestByPostMethod(String url, HttpParams httpParams, HttpCallback httpHandler);

    /**
     * 使用JavaBean传参进行Post请求
     */
    void doQuestByPostMethod(String url, HttpParams httpParams, boolean isCookie, HttpCallback httpHandler);

    /**
     * 不传递任何参数进行Post请求
     */
    void doQuestByPostMethod(String url, HttpCallback httpHandler);

    /**
     * 不传递任何参数进行Get请求
     */
    void doQuestByGetMethod(String url, HttpCallback httpCallback);

    /**
     * 不传递任何参数进行Get请求
     */
    void doQuestByGetMethod(String url, boolean isCookie, HttpCallback httpCallback);

    /**
     * 使用JavaBean传参进行Post型请求，传递文件参数
     */
    void doQuestByMultiPostMethod(String url, HttpParams httpParams, boolean isCookie, HttpCallback httpCallback, String... extraHeader);

    /**
     * 使用JavaBean传参进行Post型请求
     */
    void doQuestByMultiPostMethod(String url, HttpParams httpParams, boolean isCookie, HttpCallback httpCallback);

    /**
     * 不传递任何参数进行Delete请求
     */
    void doQuestByDeleteMethod(String url, boolean isCookie, HttpCallback httpCallback);

    /**
     * 使用JavaBean传参进行Delete请求
     */
    void doQuestByDeleteMethod(String url, HttpParams httpParams, boolean isCookie, HttpCallback httpCallback);

    /**
     * 不传递任何参数进行Put请求
     */
    void doQuestByPutMethod(String url, HttpCallback httpCallback);

    /**
     * 不传递任何参数进行Put请求
     */
    void doQuestByPutMethod(String url, boolean isCookie, HttpCallback httpCallback);

}
