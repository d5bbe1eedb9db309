/*
 * Passes the chosen topic as one ActiveInfoBean reference, set once by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ActiveInfoBean;

public class BlinkTopicSelectEvent {
    public ActiveInfoBean activeInfoBean;

    public BlinkTopicSelectEvent(ActiveInfoBean activeInfoBean) {
        this.activeInfoBean = activeInfoBean;
    }
}
