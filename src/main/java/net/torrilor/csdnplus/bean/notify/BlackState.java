/*
 * Carries one blacklist flag that starts false when the object is created.
 */
package net.torrilor.csdnplus.bean.notify;

public class BlackState {
    // 是否在黑名单列表
    public boolean isBlack = false;
}
