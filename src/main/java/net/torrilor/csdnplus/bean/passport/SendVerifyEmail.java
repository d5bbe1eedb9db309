/*
 * Carries the single email address that a verification message goes to.
 */
package net.torrilor.csdnplus.bean.passport;

public class SendVerifyEmail {
    public String email;
}
