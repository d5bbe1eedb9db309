/*
 * Event carrying an ActivityTabConfigBean, stored as a public field by its single constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.ActivityTabConfigBean;

public class UpdateActivityEvent {
    public ActivityTabConfigBean activityTabConfigBean;

    public UpdateActivityEvent(ActivityTabConfigBean activityTabConfigBean) {
        this.activityTabConfigBean = activityTabConfigBean;
    }
}
