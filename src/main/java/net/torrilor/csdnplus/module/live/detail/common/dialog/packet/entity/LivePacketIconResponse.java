/*
 * Holds the image strings for the red-packet dialog: a background, a header, a second header, a
 * floor image, two button images and a list of further images. Each field is a plain string or
 * list with a getter and setter and no default, so each is null until set.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 红包弹框图片
 */
public class LivePacketIconResponse implements Serializable {

    private String bg;
    private String head;
    /**
     * A separate header image from head; the two are set and read independently.
     */
    private String viewTimeHead;
    private String floor;
    /**
     * emptyButton and grabButton are two separate images; nothing here picks between them.
     */
    private String emptyButton;
    private String grabButton;
    /**
     * Null until set. The getter returns this same list, so changing the returned list changes
     * this response.
     */
    private List<String> dynamicList;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getViewTimeHead() {
        return viewTimeHead;
    }

    public void setViewTimeHead(String viewTimeHead) {
        this.viewTimeHead = viewTimeHead;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getEmptyButton() {
        return emptyButton;
    }

    public void setEmptyButton(String emptyButton) {
        this.emptyButton = emptyButton;
    }

    public String getGrabButton() {
        return grabButton;
    }

    public void setGrabButton(String grabButton) {
        this.grabButton = grabButton;
    }

    public List<String> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<String> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
