/*
 * Wraps a single HmClass in its 企业基础信息 field, reached through a plain getter and setter.
 */
package com.sybetro.creditzhejiang.result;

public class Hm{
    private  HmClass 企业基础信息;

    public HmClass get企业基础信息() {
        return 企业基础信息;
    }

    public void set企业基础信息(HmClass 企业基础信息) {
        this.企业基础信息 = 企业基础信息;
    }
}
