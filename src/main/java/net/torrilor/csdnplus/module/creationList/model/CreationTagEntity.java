/*
 * A serializable tag of a creation entry: the tag text and its colour, both kept as strings, so
 * parsing the colour is left to the caller.
 */
package net.torrilor.csdnplus.module.creationList.model;

import java.io.Serializable;

/**
 * 作品标签
 */
public class CreationTagEntity implements Serializable {

    private String tag;
    private String color;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
