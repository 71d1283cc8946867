/*
 * Flat response model of five String fields. The fields are public and also have getters and
 * setters, so values can be read or changed either directly or through the accessors.
 */
package com.sybetro.creditzhejiang.result;

public class HttpResultBlackListType extends HttpBaseResult {

    /**
     * A direct write that bypasses the setters has exactly the same effect, because no accessor
     * validates or transforms these values.
     */
    public String ctime;
    public String pvalue;
    public String cnum;
    public String fbdwxmmc;
    public String pca;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getPvalue() {
        return pvalue;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getFbdwxmmc() {
        return fbdwxmmc;
    }

    public void setFbdwxmmc(String fbdwxmmc) {
        this.fbdwxmmc = fbdwxmmc;
    }

    public String getPca() {
        return pca;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }
}
