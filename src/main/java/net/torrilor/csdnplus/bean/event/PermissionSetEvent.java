/*
 * Fieldless event whose receivers react to its type alone.
 */
package net.torrilor.csdnplus.bean.event;

public class PermissionSetEvent {
    public PermissionSetEvent() {
    }
}
