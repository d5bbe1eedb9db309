/*
 * Pairs a verification code with a reason string naming the scenario it applies to.
 */
package net.torrilor.csdnplus.bean.passport;

public class CheckVerifyRequest {
    public String verifyCode;
    /**
     * 验证码应用的场景（1：绑定邮箱、2:解绑手机、3：绑定手机(老用户)、4：绑定手机(新用户)）
     */
    public String reason;
}
