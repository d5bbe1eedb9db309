/*
 * Fieldless event; its type alone is the signal.
 */
package net.torrilor.csdnplus.bean.event;

public class UploadPrivateEvent {

    public UploadPrivateEvent() {

    }
}
