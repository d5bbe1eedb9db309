/*
 * Carries mobile, code and verifyCode strings plus an isVoiceMessage flag that defaults to false.
 */
package net.torrilor.csdnplus.bean.passport;

public class CheckVerifyAliRequest {

    public String mobile, code, verifyCode;
    public boolean isVoiceMessage;
}
