/*
 * Holds the filters for a company search as plain String fields. The two constructors fill
 * different field sets, and any field a constructor skips stays null until its setter runs. The
 * four-argument form sets only qymc, jgdm, frdb and lb. The eight-argument form sets everything
 * except lb.
 */
package com.sybetro.creditzhejiang.request;

public class HttpRequestAdvancedQuery implements HttpParams{


    private String areacode;// 地区编号
    private String uscc;// 统一社会信用代码
    private String jgdm;// 机构代码
    private String yyzz;// 营业执照
    private String qymc;// 企业名称
    private String frdb;// 法人代表
    private String jyfw;// 经营范围，模糊查询
    private String xyd;// 信用等，执行模糊查询、等于方法
    /**
     * Set only by the four-argument constructor or by setLb; the eight-argument constructor leaves
     * it null.
     */
    private String lb;

    public String getLb() {
        return lb;
    }


    /**
     * Takes its arguments in the order qymc, jgdm, frdb, lb, which is not the field order. All
     * four are Strings, so a call with swapped arguments still compiles and fills the wrong
     * filters.
     */
    public HttpRequestAdvancedQuery(String qymc, String jgdm, String frdb, String lb) {
        this.qymc = qymc;
        this.jgdm=jgdm;
        this.frdb=frdb;
        this.lb = lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    /**
     * Takes all eight filters in field order and leaves lb null. For example, a search by name
     * alone passes null everywhere except the fifth argument, qymc.
     */
    public HttpRequestAdvancedQuery(String areacode, String uscc, String jgdm, String yyzz, String qymc, String frdb, String jyfw, String xyd) {
        this.areacode = areacode;
        this.uscc = uscc;
        this.jgdm = jgdm;
        this.yyzz = yyzz;
        this.qymc = qymc;
        this.frdb = frdb;
        this.jyfw = jyfw;
        this.xyd = xyd;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getUscc() {
        return uscc;
    }

    public void setUscc(String uscc) {
        this.uscc = uscc;
    }

    public String getJgdm() {
        return jgdm;
    }

    public void setJgdm(String jgdm) {
        this.jgdm = jgdm;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getFrdb() {
        return frdb;
    }

    public void setFrdb(String frdb) {
        this.frdb = frdb;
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
}
