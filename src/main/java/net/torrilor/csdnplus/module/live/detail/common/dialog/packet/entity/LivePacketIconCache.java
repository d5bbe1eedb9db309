/*
 * Groups the drawables that dress the red packet dialog into one object with bean accessors and no
 * logic. The layouts here read only bg and floor. They first check that the cache is non-null and
 * then that each drawable is non-null, so any slot may stay unset.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class LivePacketIconCache implements Serializable {
    /**
     * The setter stores, and the getter returns, the caller's own list rather than a copy, so
     * later changes to that list show through this cache.
     */
    private ArrayList<Drawable> dynamicList;
    private Drawable grabButton;
    private Drawable emptyButton;
    private Drawable bg;
    private Drawable head;
    private Drawable floor;
    private Drawable viewTimeHead;

    public Drawable getGrabButton() {
        return grabButton;
    }

    public void setGrabButton(Drawable grabButton) {
        this.grabButton = grabButton;
    }

    public ArrayList<Drawable> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<Drawable> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public Drawable getEmptyButton() {
        return emptyButton;
    }

    public void setEmptyButton(Drawable emptyButton) {
        this.emptyButton = emptyButton;
    }

    public Drawable getBg() {
        return bg;
    }

    public void setBg(Drawable bg) {
        this.bg = bg;
    }

    public Drawable getHead() {
        return head;
    }

    public void setHead(Drawable head) {
        this.head = head;
    }

    public Drawable getFloor() {
        return floor;
    }

    public void setFloor(Drawable floor) {
        this.floor = floor;
    }

    public Drawable getViewTimeHead() {
        return viewTimeHead;
    }

    public void setViewTimeHead(Drawable viewTimeHead) {
        this.viewTimeHead = viewTimeHead;
    }
}
