/*
 * Holds two boolean flags, is_vip and is_buy, both false until set.
 */
package net.torrilor.csdnplus.bean.gw;

public class VipAndBuyEbookResp {
    public boolean is_vip;
    public boolean is_buy;
}
