/*
 * Holds one rectangle of a mixed-stream layout as four fraction strings: left, top, width and
 * height.
 */
package net.torrilor.csdnplus.module.live.common.owt.entity;

import java.io.Serializable;

/**
 * 合流画面区域，取值为分数字符串，如 1/2
 */
public class OwtLayoutArea implements Serializable {

    /**
     * The values stay strings. Turning one into a number means splitting at the slash and
     * dividing, so "1/2" gives 0.5, and a zero denominator must be handled before dividing.
     */
    private String left;
    private String top;
    private String width;
    private String height;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
