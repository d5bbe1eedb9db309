/*
 * Event with no fields; its type alone is the signal.
 */
package net.torrilor.csdnplus.bean.event;

public class MyEBookEditEvent {

    public MyEBookEditEvent() {}
}
