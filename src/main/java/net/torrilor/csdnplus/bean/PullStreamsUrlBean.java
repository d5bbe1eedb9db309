/*
 * Holds the five pull-stream rate entries of a live room; each getter writes its own key, such as
 * "sd", into the entry's name before returning it.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

/**
 * 直播间拉流地址
 *
 */
public class PullStreamsUrlBean {
    private LiveRateBean fd;
    private LiveRateBean hd;
    private LiveRateBean ld;
    private LiveRateBean od;
    private LiveRateBean sd;

    public LiveRateBean getSd() {
        // Stamped on every read, so the name always matches its field; the field must be set
        // first, or setName on null throws NullPointerException.
        sd.setName("sd");
        return sd;
    }

    public void setSd(LiveRateBean sd) {
        this.sd = sd;
    }

    public LiveRateBean getOd() {
        od.setName("od");
        return od;
    }

    public void setOd(LiveRateBean od) {
        this.od = od;
    }

    public LiveRateBean getLd() {
        ld.setName("ld");
        return ld;
    }

    public void setLd(LiveRateBean ld) {
        this.ld = ld;
    }

    public LiveRateBean getHd() {
        hd.setName("hd");
        return hd;
    }

    public void setHd(LiveRateBean hd) {
        this.hd = hd;
    }

    public LiveRateBean getFd() {
        fd.setName("fd");
        return fd;
    }

    public void setFd(LiveRateBean fd) {
        this.fd = fd;
    }
}
