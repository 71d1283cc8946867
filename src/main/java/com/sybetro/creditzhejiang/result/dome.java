/*
 * Response model extending HttpBaseResult that combines a jigou String, an Hm wrapper and an int
 * num through plain accessors.
 */
package com.sybetro.creditzhejiang.result;

public class dome  extends HttpBaseResult {

    private String  jigou;

    private Hm hm;

    /**
     * As a primitive int, num reads 0 when never set, while jigou and hm default to null.
     */
    private  int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getJigou() {
        return jigou;
    }

    public void setJigou(String jigou) {
        this.jigou = jigou;
    }

    public Hm getHm() {
        return hm;
    }

    public void setHm(Hm hm) {
        this.hm = hm;
    }
}
