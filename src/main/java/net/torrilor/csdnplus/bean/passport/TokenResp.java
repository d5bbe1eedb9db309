/*
 * Holds one token string, null until assigned.
 */
package net.torrilor.csdnplus.bean.passport;

public class TokenResp {
    public String token;
}
