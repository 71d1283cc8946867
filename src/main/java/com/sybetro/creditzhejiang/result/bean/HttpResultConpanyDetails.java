/*
 * Company details response that joins one BaseInfo under jbxx with a list of InfoList under jgxx.
 * Both fields are null until set.
 */
package com.sybetro.creditzhejiang.result.bean;

import com.sybetro.creditzhejiang.result.HttpBaseResult;

import java.util.List;

/**
 * 说明：企业详情模型返回类
 */
public class HttpResultConpanyDetails extends HttpBaseResult {

    private BaseInfo jbxx;
    /**
     * getJgxx returns the stored list itself, not a copy.
     */
    private List<InfoList> jgxx;

    public BaseInfo getJbxx() {
        return jbxx;
    }

    public void setJbxx(BaseInfo jbxx) {
        this.jbxx = jbxx;
    }

    public List<InfoList> getJgxx() {
        return jgxx;
    }

    public void setJgxx(List<InfoList> jgxx) {
        this.jgxx = jgxx;
    }


}
