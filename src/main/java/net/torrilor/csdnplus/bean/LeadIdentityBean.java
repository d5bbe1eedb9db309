/*
 * Holds a name, value and image string for one identity entry.
 */
package net.torrilor.csdnplus.bean;

public class LeadIdentityBean {
    public String name;
    public String value;
    public String img;
}
