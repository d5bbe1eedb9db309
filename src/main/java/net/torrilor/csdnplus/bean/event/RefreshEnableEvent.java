/*
 * Event wrapping one AppConfigBean, stored as given into mAppConfigBean by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

public class RefreshEnableEvent {

    public AppConfigBean mAppConfigBean;

    public RefreshEnableEvent(AppConfigBean appConfigBean) {
        mAppConfigBean = appConfigBean;
    }
}
