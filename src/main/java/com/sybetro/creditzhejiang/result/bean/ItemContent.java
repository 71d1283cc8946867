package com.sybetro.creditzhejiang.result.bean;

/**
 * 说明：联合惩戒详情-内容项
 */
public class ItemContent {
}
