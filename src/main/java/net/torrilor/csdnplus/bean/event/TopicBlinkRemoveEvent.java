/*
 * Carries a blink id, its list position and the toplicId, all three set together by the
 * constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class TopicBlinkRemoveEvent {
    public int blinkId;
    public int pos;
    public int toplicId;

    public TopicBlinkRemoveEvent(int blinkId, int pos, int toplicId) {
        this.blinkId = blinkId;
        this.pos = pos;
        this.toplicId = toplicId;
    }
}
