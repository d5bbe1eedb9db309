/*
 * Carries code and mobile strings for sending verification to a new phone.
 */
package net.torrilor.csdnplus.bean.passport;

public class SendVerifyNewPhone {
    public String code, mobile;
}
