/*
 * A section title with a type and a total count.
 */
package net.torrilor.csdnplus.bean;

public class PcTitleBean {
    public String name;
    public String type;

    public int total;
}
