/*
 * Carries the id of the user binding record to remove.
 */
package net.torrilor.csdnplus.bean.passport;

public class UnbindRequest {
    public String userBindId;
}
