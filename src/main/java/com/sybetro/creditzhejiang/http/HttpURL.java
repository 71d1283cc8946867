/*
 * Builds each backend endpoint address by joining HOST with a fixed path, once, when the class
 * initializes; all fields are final, so the addresses never change at run time. BLACKLIST_DETAILS
 * and MYCARE_UPDATA end in an empty query key, so callers append the value; APP_UPDATA carries its
 * own fixed query. UNIT_REGISTER and PERSONAL_REGISTER resolve to the same URL, as do DEATALIS_NO
 * and NO_COMPANY_DETALIS, so editing one path does not change its twin.
 */
package com.sybetro.creditzhejiang.http;

/**
 * 地址
 */
public class HttpURL {
    /**
     * HOST is read from the creditzhejiang.host system property and falls back to the built-in
     * default when that property is unset. Because the value comes from a method call, it is not a
     * compile-time constant, and every URL below is computed during class initialization. The
     * property must therefore be set before HttpURL is first used; setting it later has no effect
     * on any address here.
     */
    public static final String HOST = System.getProperty("creditzhejiang.host", "https://203.0.113.10:8080");

    /**
     * 登录接口
     */
    public static final String LONGIN = HOST + "/bs/zjxy/applogin";

    /**
     * 单位注册
     */
    public static final String UNIT_REGISTER = HOST + "/bs/zjxy/applogin/reg";
    /**
     * 个人注册
     */
    public static final String PERSONAL_REGISTER = HOST + "/bs/zjxy/applogin/reg";

    /**
     * 个人信息
     */
    public static final String PERSONALINFO = HOST + "/bs/zjxy/sysUser/perDetail";

    /**
     * 修改信息
     */
    public static final String UPDATAINFO = HOST + "/bs/zjxy/sysUser/update";

    /**
     * 信用名录
     */
    public static final String CREDIT_CONTENT = HOST + "/bs/zjxy-v2/infoall/xyml";
    /**
     * 信用名录类型
     */
    public static final String CREDIT_CONTENT_INFO = HOST + "/bs/zjxy-v2/infoall/typeInfo";

    /**
     * 企业清单
     */
    public static final String CREDIT_LIST = HOST + "/bs/zjxy-v2/infoall/xyqd";

    /**
     * 黑名单信息
     */
    public static final String BLACKLIST = HOST + "/bs/zjxy-v2/infoall/hmdca";

    /**
     * 黑名单详情
     */
    public static final String BLACKLIST_DETAILS = HOST + "/bs/zjxy-v2/infoall/hmdxx?hmdid=";
    /**
     * 高级查询
     */
    public static final String ADVANCED_QUERY = HOST + "/bs/zjxy-v2/infoall/zhcx";
    /**
     * 高级查询
     */
    public static final String ADVANCED_QUERY_NO = HOST + "/bs/zjxy-v2/infoall/zhcxffr";

    /**
     * 信用分布
     */
    public static final String BLACKLISTTYPE = HOST + "/bs/zjxy-v2/infoall/hmd";

    /**
     * 企业详情
     */
    public static final String DEATALIS = HOST + "/bs/zjxy-v2/infoall/qyjj";

    /**
     * 企业详情
     */
    public static final String DEATALIS_NO = HOST + "/bs/zjxy-v2/infoall/ffrxx";

    /**
     * 表管理
     */
    public static final String TYPEINFOCOM = HOST + "/bs/zjxy-v2/infoall/typeInfoCom";


    /**
     * Points at the xxxx path, which is separate from DEATALIS (qyjj) and from NO_COMPANY_DETALIS
     * (ffrxx), so these company-detail endpoints are not interchangeable.
     */
    public static final String COMPANY_DETALIS = HOST + "/bs/zjxy-v2/infoall/xxxx";

    /**
     * 企业详情
     */
    public static final String NO_COMPANY_DETALIS = HOST + "/bs/zjxy-v2/infoall/ffrxx";
    


    /**
     * 快速查询
     */
    public static final String QUERY = HOST + "/bs/zjxy-v2/infoall/gjcx";

    /**
     * 快速查询
     */
    public static final String QUERY_NO = HOST + "/bs/zjxy-v2/infoall/gjcxffr";

    /**
     * 图片上传
     */
    public static final String POST_UPLOADIMAGE_URL = HOST + "/bs/zjxy/sysUser/uploadImg";

    /**
     * 获取是否关注
     */
    public static final String ISCARE = HOST + "/bs/zjxy/mycare/iscare";

    /**
     * 我的关注列表
     */
    public static final String MYCARE = HOST + "/bs/zjxy/mycare/list";
    

    /**
     * 消息通知列表
     */
    public static final String MESSAGE_LIST = HOST + "/bs/zjxy/mycare/listCareMess";
    
    /**
     * 移除我的关注
     */
    public static final String MYCARE_CANCEL = HOST + "/bs/zjxy/mycare/delete";

    /**
     * 修改关注
     */
    public static final String MYCARE_UPDATA = HOST + "/bs/zjxy/mycare/update?ids=";

    /**
     * app版本更新
     */
    public static final String APP_UPDATA = HOST + "/bs/zjxy-v2/appBag/appUpdate?platform=android";
}
