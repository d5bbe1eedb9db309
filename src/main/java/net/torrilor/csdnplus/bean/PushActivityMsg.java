/*
 * Push message payload that carries only a link for an activity.
 */
package net.torrilor.csdnplus.bean;

public class PushActivityMsg {
    /**
     * 链接
     */
    public String url;
}
