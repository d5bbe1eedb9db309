/*
 * Carries code, mobile and verifyCode strings used when changing the mobile number.
 */
package net.torrilor.csdnplus.bean.passport;

public class DoChangeMobile {
    public String code, mobile, verifyCode;
}
