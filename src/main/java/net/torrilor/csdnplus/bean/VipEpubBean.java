/*
 * Holds an ebook's title, cover and an int position.
 */
package net.torrilor.csdnplus.bean;

public class VipEpubBean {

    public String title;
    public String cover;
    public int pos;

}
