/*
 * Holds one public item id; there is no constructor, so it starts at zero.
 */
package net.torrilor.csdnplus.bean.gw;

public class BlinkDigRequest {
    public int itemId;
}
