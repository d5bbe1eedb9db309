/*
 * Carries a TabLayoutBean reference, set once by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.TabLayoutBean;

public class MainTabUpdateEvent {
    public TabLayoutBean tabLayoutBean;

    public MainTabUpdateEvent(TabLayoutBean tabLayoutBean) {
        this.tabLayoutBean = tabLayoutBean;
    }
}
