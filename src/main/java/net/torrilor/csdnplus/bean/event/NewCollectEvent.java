/*
 * Event with a modify flag, description and count; neither constructor sets action, so it stays 0
 * until assigned.
 */
package net.torrilor.csdnplus.bean.event;

public class NewCollectEvent {

    public boolean isModify;
    public String des;
    public int num;
    public int action;

    public NewCollectEvent() {

    }

    public NewCollectEvent(boolean isModify, String des, int num) {
        this.isModify = isModify;
        this.des = des;
        this.num = num;
    }
}
