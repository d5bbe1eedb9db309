/*
 * Carries a single boolean VIP flag from the constructor.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 用户 vip
 */
public class EpubUserVipEvent {
    public boolean isVip;

    public EpubUserVipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
