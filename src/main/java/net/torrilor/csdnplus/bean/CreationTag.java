/*
 * Tag label with a color string, built either empty or from both values.
 */
package net.torrilor.csdnplus.bean;

public class CreationTag {

    public CreationTag(String tag, String color) {
        this.tag = tag;
        this.color = color;
    }

    public CreationTag() {

    }

    public String tag;
    public String color;
}
