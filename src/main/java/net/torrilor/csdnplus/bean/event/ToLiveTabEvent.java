/*
 * Fieldless event; receivers react to its type alone.
 */
package net.torrilor.csdnplus.bean.event;

public class ToLiveTabEvent {
    public ToLiveTabEvent() {
    }
}
