/*
 * Serializable record of company details held in sixteen String fields, each with a plain getter
 * and setter and no validation. HttpResultConpanyDetails holds one of these as its jbxx field.
 * Every value is text, so numbers and dates arrive unparsed, and any format errors surface only in
 * the callers that parse them.
 */
package com.sybetro.creditzhejiang.result.bean;

import java.io.Serializable;

/**
 * 说明：企业详情的基本信息
 */
public class BaseInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialization version id is computed from the class
     * structure. Adding, removing or renaming a field changes that id, and objects serialized
     * under the old form then cannot be read back.
     */
    private String uqcrited;//唯一代码
    private String orgtype;//机构类型
    /**
     * This field and yb both hold a postal code according to their comments. Nothing here keeps
     * the two in step, so a value set on one is not seen through the other.
     */
    private String postcode;//邮政编码
    /**
     * The count is stored as a String, so it must be parsed before any numeric comparison or sum.
     */
    private String empnum;//企业从业人员数量
    private String telphone;//联系电话
    /**
     * No date format is enforced; the getter returns whatever text was set.
     */
    private String regdate;//注册日期
    private String ecotype;//企业类型
    private String indcate;//行业类别
    private String jyfw;//经营范围
    private String xyd;//信用度
    private String zcdz;//注册地址
    private String yyzz;//营业执照
    private String yb;//邮编
    private String frdb;//法人
    private String qymc;//企业名称
    private String zzjgdm;//组织机构代码

    public String getUqcrited() {
        return uqcrited;
    }

    public void setUqcrited(String uqcrited) {
        this.uqcrited = uqcrited;
    }

    public String getOrgtype() {
        return orgtype;
    }

    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getEmpnum() {
        return empnum;
    }

    public void setEmpnum(String empnum) {
        this.empnum = empnum;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getEcotype() {
        return ecotype;
    }

    public void setEcotype(String ecotype) {
        this.ecotype = ecotype;
    }

    public String getIndcate() {
        return indcate;
    }

    public void setIndcate(String indcate) {
        this.indcate = indcate;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public String getXyd() {
        return xyd;
    }

    public void setXyd(String xyd) {
        this.xyd = xyd;
    }

    public String getZcdz() {
        return zcdz;
    }

    public void setZcdz(String zcdz) {
        this.zcdz = zcdz;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getFrdb() {
        return frdb;
    }

    public void setFrdb(String frdb) {
        this.frdb = frdb;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }
}
