/*
 * Result of claiming a red packet, holding only the claimed amount as text.
 */
package net.torrilor.csdnplus.bean;

public class ReceiveRedPacketBean {
    public String redPacketMoney;
}
