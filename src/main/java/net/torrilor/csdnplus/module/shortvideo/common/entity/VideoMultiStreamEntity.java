/*
 * Holds one playback address per stream variant as six Strings. auto has a getter but no setter,
 * while the other five have both, so auto can only be read through this class. Any field is null
 * unless assigned.
 */
package net.torrilor.csdnplus.module.shortvideo.common.entity;

import java.io.Serializable;

/**
 * 各清晰度播放地址
 */
public class VideoMultiStreamEntity implements Serializable {

    private String auto;
    private String fd;
    private String hd;
    private String ld;
    private String od;
    private String sd;

    public String getAuto() {
        return auto;
    }

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }
}
