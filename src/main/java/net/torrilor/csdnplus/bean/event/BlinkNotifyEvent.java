/*
 * Wraps one notification bean reference so it travels as a single event object.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.BlinkNotifyBean;

public class BlinkNotifyEvent {
    public BlinkNotifyBean notifyBean;

    public BlinkNotifyEvent(BlinkNotifyBean notifyBean) {
        this.notifyBean = notifyBean;
    }
}
