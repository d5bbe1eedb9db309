/*
 * Event with no fields; receivers react to its type alone.
 */
package net.torrilor.csdnplus.bean.event;

public class WebCloseEvent {
    public WebCloseEvent() {
    }
}
