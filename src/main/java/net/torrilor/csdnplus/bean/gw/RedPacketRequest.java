/*
 * Holds number, amount and title as strings; the constructor takes title first, then number, then
 * amount, unlike the field order.
 */
package net.torrilor.csdnplus.bean.gw;

public class RedPacketRequest {
    /**
     * number : 1
     * amount : 10
     * title : 逗你玩
     */
    public String number;
    public String amount;
    public String title;

    public RedPacketRequest(String title, String number, String amount) {
        this.title = title;
        this.number = number;
        this.amount = amount;
    }
}
