/*
 * Wraps one ABTestBean reference, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ABTestBean;

public class HotFixEvent {
    public ABTestBean mBean;

    public HotFixEvent(ABTestBean mBean) {
        this.mBean = mBean;
    }
}
