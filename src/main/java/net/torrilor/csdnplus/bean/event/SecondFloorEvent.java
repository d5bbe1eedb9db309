/*
 * Event with a show flag and an AdContentBean, kept private behind getters and setters, so
 * receivers can read and change both after construction.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.AdContentBean;

public class SecondFloorEvent {
    private boolean isShow;
    private AdContentBean bean;

    public SecondFloorEvent(boolean isShow, AdContentBean bean) {
        this.isShow = isShow;
        this.bean = bean;
    }

    public AdContentBean getBean() {
        return bean;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBean(AdContentBean bean) {
        this.bean = bean;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
