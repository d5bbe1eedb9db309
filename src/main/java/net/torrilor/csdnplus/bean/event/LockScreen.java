/*
 * Carries one boolean lock state, set by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class LockScreen {
    public boolean isLock;

    public LockScreen(boolean isLock) {
        this.isLock = isLock;
    }
}
