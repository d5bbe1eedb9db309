/*
 * Carries a blink id, list position, toplicId and an isTop flag, all four supplied together to the
 * one constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class TopicBlinkTopEvent {
    public int blinkId;
    public int pos;
    public int toplicId;
    public boolean isTop;

    public TopicBlinkTopEvent(int blinkId, int pos, int toplicId, boolean isTop) {
        this.blinkId = blinkId;
        this.pos = pos;
        this.toplicId = toplicId;
        this.isTop = isTop;
    }

}
