/*
 * Holds two amounts as Strings, though the sample JSON on availableAmount shows numbers, so
 * arithmetic needs parsing first, e.g. "0.0" through Double.parseDouble gives 0.0.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

public class ImUserAmountEntity implements Serializable {
    /**
     * {"availableAmount":0.0,"sendAmount":1}
     */
    private String availableAmount;

    private String sendAmount;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }
}
