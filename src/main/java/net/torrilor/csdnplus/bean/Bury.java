/*
 * Serializable pair that records whether the current user has down-voted an item and how many
 * down-votes the item has in total.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class Bury implements Serializable {

    public boolean status; //是否踩过
    public int buryCount; //踩的总数

    public int getBuryCount() {
        return buryCount;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBuryCount(int buryCount) {
        this.buryCount = buryCount;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
