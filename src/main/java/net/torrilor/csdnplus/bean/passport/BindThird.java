package net.torrilor.csdnplus.bean.passport;

/**
 * Per the field comments, openSite decides whether code or accessToken is filled.
 */
public class BindThird {
    public String openSite; // String 类型： 接入的第三方类型
    public String code;// String 类型：微信登录：微信回调的code，qq：qq登录回调的access_token
    public String accessToken;// 华为登录 token
}
