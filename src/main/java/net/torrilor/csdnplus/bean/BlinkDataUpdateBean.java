/*
 * Carries a replacement BlinkBean for an updated post.
 */
package net.torrilor.csdnplus.bean;

public class BlinkDataUpdateBean {
    public BlinkBean newData;
}
