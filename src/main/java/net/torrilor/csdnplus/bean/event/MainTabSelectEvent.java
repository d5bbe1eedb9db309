/*
 * isFromClick is set by no constructor and stays false unless assigned directly.
 */
package net.torrilor.csdnplus.bean.event;

public class MainTabSelectEvent {
    public boolean isFromClick;
}
