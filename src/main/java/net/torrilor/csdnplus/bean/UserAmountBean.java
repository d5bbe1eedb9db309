/*
 * Holds a balance and the red-packet expiry hours, both kept as strings.
 */
package net.torrilor.csdnplus.bean;

public class UserAmountBean {

    public String balance;
    public String redPacketExpireHours;
}
