/*
 * Carries a username string as its only field.
 */
package net.torrilor.csdnplus.bean.event;

public class FocusClearDotEvent {
    public String username;

    public FocusClearDotEvent(String username) {
        this.username = username;
    }
}
