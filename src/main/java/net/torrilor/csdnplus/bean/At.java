/*
 * Public two-field holder with fields n and u.
 */
package net.torrilor.csdnplus.bean;

public class At {

    public String n;

    public String u;

}
