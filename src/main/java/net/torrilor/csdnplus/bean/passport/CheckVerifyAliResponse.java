/*
 * Holds two results of code verification: a boolean that defaults to false and a token string that
 * defaults to null.
 */
package net.torrilor.csdnplus.bean.passport;

public class CheckVerifyAliResponse {

    /**
     * 下一步操作动作，
     * 如果true，表示需要进入设置密码页面，
     * 如果false，不用设置密码，直接登录，并发送token
     */
    public boolean isPromptForPassword;
    public String token;// 这个参数不为空且不为null时，标识需要返回到原页面，使用这个token来登录
}
