package com.sybetro.creditzhejiang.request;

import java.io.Serializable;

/**
 * 网络请求参数需要实现的接口
 */
public interface HttpParams extends Serializable {
}
