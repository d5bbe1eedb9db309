/*
 * Carries the old, new and confirmation password strings for a password change.
 */
package net.torrilor.csdnplus.bean.passport;

public class ChangePwdRequest {
    public String oldPassword, newPassword, confirmPassword;
}
