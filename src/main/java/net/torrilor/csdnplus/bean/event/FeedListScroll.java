/*
 * Carries one boolean telling whether the navigation should show.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 改变动态fragment是否展示筛选框
 */
public class FeedListScroll {
    public boolean isShowNav;

    public FeedListScroll(boolean isShowNav) {
        this.isShowNav = isShowNav;
    }
}
