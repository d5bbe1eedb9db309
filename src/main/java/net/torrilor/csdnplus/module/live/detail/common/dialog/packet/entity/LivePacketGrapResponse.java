/*
 * Carries the amount a grab request returns: one double behind a plain getter and setter, with no
 * check on its value.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;

public class LivePacketGrapResponse implements Serializable {
    private double redPacketMoney;

    public double getRedPacketMoney() {
        return redPacketMoney;
    }

    public void setRedPacketMoney(double redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }
}
