/*
 * Event with no fields; its type alone carries the meaning.
 */
package net.torrilor.csdnplus.bean.event;

public class KaitanMinimizeDismissEvent {

    public KaitanMinimizeDismissEvent() {
    }
}
