/*
 * Event carrying a MyBean in the public field my.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.MyBean;

public class UserInfoUpdateEvent {

    public MyBean my;

    public UserInfoUpdateEvent(MyBean my) {
        this.my = my;
    }
}
