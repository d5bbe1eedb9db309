/*
 * Wraps one ABTestBean reference as its only payload.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ABTestBean;

public class HomeLeftIconEvent {
    public ABTestBean mBean;

    public HomeLeftIconEvent(ABTestBean mBean) {
        this.mBean = mBean;
    }
}
