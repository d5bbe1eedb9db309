/*
 * Event carrying one flag: whether all requested permissions were granted.
 */
package net.torrilor.csdnplus.bean.event;

public class LocalPermissionResultEvent {
    public boolean isAllGranted;

    public LocalPermissionResultEvent(boolean isAllGranted) {
        this.isAllGranted = isAllGranted;
    }
}
