/*
 * List-item model whose getters fall back between two sources. getTableid and getCreditid both
 * prefer ids, getTablename prefers comname and getSuperUnitName prefers pvalue; each returns its
 * own setter's field only when Check.isEmpty reports the preferred value empty. getCate turns the
 * stored code into a display label, and a private helper maps a type label to a drawable id from
 * R.
 */
package com.sybetro.creditzhejiang.result.bean;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.utils.Check;

public class ResultHome {
    private String pvalue; // 父单位名称
    private String cate;  //  c 分类  其他 主体
    private String ids;
    private String conorder;
    private String comname;
    private String comcode;


    /**
     * Example: with ids "12" and tableid "7" this returns "12", and with ids empty it returns "7".
     * Because ids also drives getCreditid, setting ids overrides both tableid and creditid in
     * their getters.
     */
    public String getTableid() {
        return Check.isEmpty(ids) ? tableid : ids;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    /**
     * Returns comname whenever it is non-empty, so setTablename has no visible effect once comname
     * is set.
     */
    public String getTablename() {
        return Check.isEmpty(comname) ? tablename : comname;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    private String tableid;
    private String tablename;

    public String getPvalue() {
        return pvalue;
    }

    public String getUptonum() {
        return uptonum;
    }

    public void setUptonum(String uptonum) {
        this.uptonum = uptonum;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    private String uptonum;
    private String uptime;
    /**
     * Starts as "0" rather than null, so getCarenum returns "0" until setCarenum replaces it, even
     * if the replacement is null.
     */
    private String carenum = "0";

    public String getCarenum() {
        return carenum;
    }

    public String getConorder() {
        return conorder;
    }

    public String getIds() {
        return ids;
    }

    public String getComname() {
        return comname;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

    public void setCarenum(String carenum) {
        this.carenum = carenum;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    /**
     * Any value other than exactly "c", including "C" or an empty string, reads as 主体. A null cate
     * throws NullPointerException, so setCate must be called first.
     */
    public String getCate() {
        return cate.equals("c")?"分类":"主体";
    }


    public void setConorder(String conorder) {
        this.conorder = conorder;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }


    public void setComname(String comname) {
        this.comname = comname;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }

    /**
     * Shares ids with getTableid: with ids "12" and creditid "5" it returns "12", and it returns
     * "5" only when ids is empty.
     */
    public String getCreditid() {
        return Check.isEmpty(ids) ? creditid : ids;
    }

    public String getComcode() {
        return comcode;
    }

    public void setCreditid(String creditid) {
        this.creditid = creditid;
    }

    /**
     * Same fallback pattern: pvalue is returned when it is non-empty, and superUnitName otherwise,
     * which may itself be null.
     */
    public String getSuperUnitName() {
        return Check.isEmpty(pvalue) ? superUnitName : pvalue;
    }

    public void setSuperUnitName(String superUnitName) {
        this.superUnitName = superUnitName;
    }

    private String creditid;
    private String superUnitName;

    /**
     * Returns the img field as last set by setImg; the value is not derived from type.
     */
    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    private int img;

    private String type;

    /**
     * Checks the labels in order and falls back to credit_group for any other string. A null type
     * throws NullPointerException because equals is called on it.
     */
    private int getImg(String type) {
        return type.equals("企业") ? R.drawable.credit_business :
                type.equals("个人") ? R.drawable.credit_personal :
                        type.equals("政府机关") ? R.drawable.credit_government :
                                type.equals("事业单位") ? R.drawable.credit_company :
                                        R.drawable.credit_group;
    }
}
