/*
 * Carries no data; its type alone serves as the event signal.
 */
package net.torrilor.csdnplus.bean.event;

public class LocalPermissionEvent {
}
