/*
 * Holds orderNo, blinkId and commentId as strings, all null until set.
 */
package net.torrilor.csdnplus.bean.gw;

public class ReceiveRedPacketRequest {

    /**
     * orderNo
     */
    public String orderNo;
    /**
     * blinkId
     */
    public String blinkId;
    public String commentId;
}
