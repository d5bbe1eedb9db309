/*
 * Request bean for grabbing a red packet: the order number, username, platform and a request id.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;

/**
 * 抢红包，requestID 为订单号加用户名的签名
 */
public class LivePacketGrapRequest implements Serializable {

    private String orderNo;
    private String username;
    private String platform;
    /**
     * requestID has a setter but no getter, so it can be set but never read back through this
     * class.
     */
    private String requestID;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
