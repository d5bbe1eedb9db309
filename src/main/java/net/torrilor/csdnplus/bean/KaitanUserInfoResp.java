/*
 * Holds the single userRole string from a user info response.
 */
package net.torrilor.csdnplus.bean;

public class KaitanUserInfoResp {
    public String userRole;
}
