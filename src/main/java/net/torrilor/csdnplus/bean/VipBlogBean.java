/*
 * Holds one blog card's text fields, with the read, comment and like counts kept as strings.
 */
package net.torrilor.csdnplus.bean;

public class VipBlogBean {

    public String title;
    public String desc;
    public String author;
    public String read;
    public String comment;
    public String like;

}
