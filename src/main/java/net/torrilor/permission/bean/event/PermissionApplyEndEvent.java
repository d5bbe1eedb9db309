/*
 * Event object holding only a public request code, set once by its constructor.
 */
package net.torrilor.permission.bean.event;

public class PermissionApplyEndEvent {
    public int requestCode;

    public PermissionApplyEndEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
