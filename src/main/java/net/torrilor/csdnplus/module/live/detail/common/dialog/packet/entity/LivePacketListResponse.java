/*
 * Models a red packet's list view: the sender's totals and avatar, the packet entity, the reader's
 * own received count and sum, and one entry per receiver. All fields are plain values, set and
 * read through accessors with no checks.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.live.common.entity.socket.LivePacketEntity;

public class LivePacketListResponse implements Serializable {
    private double totalMoney;
    /**
     * Counts are ints and money totals are doubles; a field that is never set keeps its default of
     * zero or null.
     */
    private int sendAmount;
    private String sendAvatar;
    private LivePacketEntity redPacket;
    private int receiveAmount;
    private double receiveMoney;
    /**
     * Stays null until setReceives is called, and the getter hands back that same list rather than
     * a copy.
     */
    private List<LivePacketReceiveEntity> receives;

    public int getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(int receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public double getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(double receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public List<LivePacketReceiveEntity> getReceives() {
        return receives;
    }

    public void setReceives(List<LivePacketReceiveEntity> receives) {
        this.receives = receives;
    }

    public LivePacketEntity getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(LivePacketEntity redPacket) {
        this.redPacket = redPacket;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(int sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
