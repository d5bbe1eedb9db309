/*
 * Event with no fields; receivers act on its type alone.
 */
package net.torrilor.csdnplus.bean.event;

public class SliderShowEvent {
    public SliderShowEvent() {
    }
}
