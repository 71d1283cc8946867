package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：联合惩戒详情-标题项
 */
public class ItemTitle {
}
