/*
 * Serializable holder of a single small-image string for a badge; it is null until set.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;

/**
 * 身份/等级图标
 */
public class CommonVipInfo implements Serializable {

    private String smallImg;

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }
}
