/*
 * Event holding an all-granted flag and a request code; status starts as OTHER (-1) and is never
 * set by the constructor.
 */
package net.torrilor.permission.bean.event;

public class PermissionResultEvent {

    /**
     * 未知
     */
    public static final int OTHER = -1;
    /**
     * 拒绝
     */
    public static final int DENIED = 0;
    /**
     * 已同意
     */
    public static final int GRANTED = 1;

    public boolean isAllGranted;
    public int status = OTHER;
    public int requestCode;

    public PermissionResultEvent(boolean isAllGranted, int requestCode) {
        this.isAllGranted = isAllGranted;
        this.requestCode = requestCode;
    }
}
