/*
 * Names one region of the mixed-stream layout by id, with its shape and its area.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 合流画面区域
 */
public class OwtLayoutRegion implements Serializable {

    private String id;
    /**
     * shape and area have setters only, so this class's own methods can set them but never read
     * them back.
     */
    private String shape;
    private OwtLayoutArea area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setArea(OwtLayoutArea area) {
        this.area = area;
    }
}
