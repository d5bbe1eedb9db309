/*
 * Maps one Blink type number to its name.
 */
package net.torrilor.csdnplus.bean;

public class BlinkTypeConfigBean {

    public int type;
    public String name;
}
