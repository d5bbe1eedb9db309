/*
 * Carries the result of a link-mic report: the linked user's name and an int order number. It has
 * plain getters and setters and no checks.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.link.entity;

import java.io.Serializable;

/**
 * 连麦上报结果：当前连麦用户及位置
 */
public class LiveLinkReportResponse implements Serializable {

    private String userName;
    private int orderNumber;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
