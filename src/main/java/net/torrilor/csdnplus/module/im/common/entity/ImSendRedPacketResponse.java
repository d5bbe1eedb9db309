/*
 * Result of sending a red packet: two order numbers and a start time, all kept as strings with
 * plain accessors.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 发红包结果
 */
public class ImSendRedPacketResponse implements Serializable {

    /**
     * MessageBean has fields with the same names and types: orderNo, payOrderNo and startTime.
     */
    private String orderNo;
    private String payOrderNo;
    private String startTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
