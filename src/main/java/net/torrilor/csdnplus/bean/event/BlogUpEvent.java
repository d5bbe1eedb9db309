/*
 * Carries one flag, isLimitUpEvent; the constructor always overwrites its false default.
 */
package net.torrilor.csdnplus.bean.event;

public class BlogUpEvent {
    public boolean isLimitUpEvent = false;

    public BlogUpEvent(boolean isLimitUpEvent) {
        this.isLimitUpEvent = isLimitUpEvent;
    }
}
