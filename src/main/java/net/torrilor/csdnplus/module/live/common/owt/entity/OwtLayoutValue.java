/*
 * Pairs a stream identifier string with the layout region it is drawn in; both stay null until
 * set.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 合流中一路流所在区域
 */
public class OwtLayoutValue implements Serializable {

    private String stream;
    /**
     * Null until set, so check it before reading the region's id.
     */
    private OwtLayoutRegion region;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public OwtLayoutRegion getRegion() {
        return region;
    }

    public void setRegion(OwtLayoutRegion region) {
        this.region = region;
    }
}
