/*
 * Holds a single has_auth flag.
 */
package net.torrilor.csdnplus.bean;

public class WhitelistVerifyBean {

    public boolean has_auth;
}
