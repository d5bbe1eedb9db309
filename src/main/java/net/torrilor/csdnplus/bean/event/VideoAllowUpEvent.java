/*
 * Event carrying one integer, pos, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class VideoAllowUpEvent {

    public int pos;

    public VideoAllowUpEvent(int pos) {
        this.pos = pos;
    }
}
