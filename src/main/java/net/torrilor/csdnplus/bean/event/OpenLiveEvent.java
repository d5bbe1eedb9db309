/*
 * Carries one live id string, given to its only constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class OpenLiveEvent {

    public String liveId;

    public OpenLiveEvent(String liveId) {
        this.liveId = liveId;
    }
}
