/*
 * Holds a single int filterType, which stays 0 until it is assigned.
 */
package net.torrilor.csdnplus.bean;

public class FlowItemData {
    public int filterType;

}
