/*
 * Plain data holder of eight String fields named with Chinese identifiers. Each field is reached
 * only through its own getter and setter, with no checks, defaults or derived values, so every
 * field reads null until it is set. Hm carries one instance in its 企业基础信息 field.
 */
package com.sybetro.creditzhejiang.result;

public class HmClass{
    /**
     * Each accessor name repeats its field name, so renaming a field should also rename its getter
     * and setter to keep the property name consistent.
     */
    private String 企业名称;
    private String 信誉度;
    private String 区域;
    private String 法人代表;
    private String 注册地址;
    private String 组织机构代码;
    private String 经营范围;
    private String 营业执照;

    public String get企业名称() {
        return 企业名称;
    }

    public void set企业名称(String 企业名称) {
        this.企业名称 = 企业名称;
    }

    public String get区域() {
        return 区域;
    }

    public void set区域(String 区域) {
        this.区域 = 区域;
    }

    public String get营业执照() {
        return 营业执照;
    }

    public void set营业执照(String 营业执照) {
        this.营业执照 = 营业执照;
    }

    public String get组织机构代码() {
        return 组织机构代码;
    }

    public void set组织机构代码(String 组织机构代码) {
        this.组织机构代码 = 组织机构代码;
    }

    public String get信誉度() {
        return 信誉度;
    }

    public void set信誉度(String 信誉度) {
        this.信誉度 = 信誉度;
    }

    public String get法人代表() {
        return 法人代表;
    }

    public void set法人代表(String 法人代表) {
        this.法人代表 = 法人代表;
    }

    public String get注册地址() {
        return 注册地址;
    }

    public void set注册地址(String 注册地址) {
        this.注册地址 = 注册地址;
    }

    public String get经营范围() {
        return 经营范围;
    }

    public void set经营范围(String 经营范围) {
        this.经营范围 = 经营范围;
    }
}
