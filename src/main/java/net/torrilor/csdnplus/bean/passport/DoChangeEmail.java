/*
 * Carries the new email address together with its verification code.
 */
package net.torrilor.csdnplus.bean.passport;

public class DoChangeEmail {
    public String email, verifyCode;
}
