/*
 * Holds the static keys and secrets that the component reads at login and at startup: login
 * credentials for doLogin, share-platform keys for initUmeng, and the Ali, gateway and feng-kong
 * identifiers. All fields are compile-time String constants, so javac copies their values into the
 * classes that use them, and changing one needs those classes recompiled.
 */
package com.torrilor.bbscomponent;

/**
 * <p>
 * 用于存储 key 等配置信息
 */
public class ConfigConstants {

    public static final String CSDN_SECRET = "YOUR_CSDN_SECRET"; // csdn secret

    // 登录用户名密码，占位所用
    public static final String LOGIN_USERNAME = ""; // 用于登录的时候使用
    public static final String LOGIN_PWD = ""; // 用于登录的时候使用

    // 阿里配置
    public static final String ALI_ACCOUNT_ID = "YOUR_ALI_ACCOUNT_ID";
    public static final String ALI_APP_KEY = "YOUR_ALI_APP_KEY";
    public static final String ALI_APP_SECRET = "YOUR_ALI_APP_SECRET";
    public static final String ALI_HTTPDNS_SECRET_KEY = "YOUR_ALI_HTTPDNS_SECRET_KEY";

    public static final String FENG_KONG_ID= "YOUR_FENG_KONG_ID";

    // 网关配置
    public static final String GATEWAY_APPKEY = "YOUR_GATEWAY_APPKEY";
    public static final String GATEWAY_APPSECRET = "YOUR_GATEWAY_APPSECRET";

    // 第三方配置
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String WEIXIN_MINAPP_ID = "YOUR_WEIXIN_MINAPP_ID";

    /**
     * QQ_APP_ID and QQ_APP_KEY go to PlatformConfig.setQQZone in initUmeng.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * Passed to PlatformConfig.setSinaWeibo together with an empty third argument.
     */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    public static final String DING_APP_ID = "YOUR_DING_APP_ID";

}
