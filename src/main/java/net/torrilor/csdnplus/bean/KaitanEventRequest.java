/*
 * Request body whose constructor fills every field except cmdId, which starts at 9010 for each new
 * instance.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class KaitanEventRequest {
    /**
     * Set only by this initializer; the constructor never touches it, though the field stays
     * public and writable.
     */
    public int cmdId = 9010;
    public String username;
    public List<String> guestId;
    public String topicId;
    public String content;
    public String appId;
    public int eventId;

    public KaitanEventRequest(String username, List<String> guestId, String topicId, String content, String appId, int eventId){
        this.username = username;
        this.guestId = guestId;
        this.topicId = topicId;
        this.content = content;
        this.appId = appId;
        this.eventId = eventId;
    }
}
