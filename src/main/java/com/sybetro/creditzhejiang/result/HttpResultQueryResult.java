/*
 * Holds one search hit with two pairs of id and name fields: creditid/corporationname and
 * jgdm/jgmc. The four fields are independent, so nothing here says which pair is filled. Code that
 * shows a hit must choose the pair itself and cope with the other pair being null.
 */
package com.sybetro.creditzhejiang.result;

import java.io.Serializable;

/**
 * 说明：查询结果（企业：creditid、corporationname；其他机构：jgdm、jgmc）
 */
public class HttpResultQueryResult implements Serializable {

    private String creditid;
    private String corporationname;
    private String jgdm;
    private String jgmc;

    public String getCreditid() {
        return creditid;
    }

    public void setCreditid(String creditid) {
        this.creditid = creditid;
    }

    public String getCorporationname() {
        return corporationname;
    }

    public void setCorporationname(String corporationname) {
        this.corporationname = corporationname;
    }

    public String getJgdm() {
        return jgdm;
    }

    public void setJgdm(String jgdm) {
        this.jgdm = jgdm;
    }

    public String getJgmc() {
        return jgmc;
    }

    public void setJgmc(String jgmc) {
        this.jgmc = jgmc;
    }
}
