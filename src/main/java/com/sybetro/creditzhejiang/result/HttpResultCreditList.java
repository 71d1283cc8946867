package com.sybetro.creditzhejiang.result;

/**
 * 说明：企业清单模型
 */
public class HttpResultCreditList {
}
