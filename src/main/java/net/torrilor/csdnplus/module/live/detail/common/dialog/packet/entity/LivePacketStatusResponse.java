/*
 * Pairs a status code with a message string whose meaning depends on the code.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;

/**
 * 红包状态：0/4/200 可抢，1 已抢到（msg 为金额），2 已抢完，3 其他提示（msg 为提示）
 */
public class LivePacketStatusResponse implements Serializable {

    /**
     * This is a primitive int, so an unset status reads 0, which counts as grabbable.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
