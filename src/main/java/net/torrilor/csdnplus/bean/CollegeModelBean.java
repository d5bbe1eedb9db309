/*
 * Module wrapper around a CollegeItemBean with display and function types; pos is the only field
 * with a setter.
 */
package net.torrilor.csdnplus.bean;

public class CollegeModelBean {

    public String display_type;
    public CollegeItemBean item;
    public String title;
    public String type;
    public String id;
    public String function_type;
    public int pos;

    public void setPos(int pos) {
        this.pos = pos;
    }
}
