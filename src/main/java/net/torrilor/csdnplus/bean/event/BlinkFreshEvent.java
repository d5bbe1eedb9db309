/*
 * Carries a source string and a size; when a constructor does not set size it stays 0, and the
 * no-argument form also leaves from null.
 */
package net.torrilor.csdnplus.bean.event;

public class BlinkFreshEvent {

    public String from;
    public int size;

    public BlinkFreshEvent(String from) {
        this.from = from;
    }

    public BlinkFreshEvent(){  }

    public BlinkFreshEvent(String from, int size) {
        this.from = from;
        this.size = size;
    }
}
