/*
 * Empty marker type whose arrival alone is the message.
 */
package net.torrilor.csdnplus.bean.event;

public class BindSuccRefreshWeb {
}
