/*
 * Carries a single sendType string, which is null unless assigned.
 */
package net.torrilor.csdnplus.bean.passport;

public class SentVerifyOld {
    public String sendType;

}
