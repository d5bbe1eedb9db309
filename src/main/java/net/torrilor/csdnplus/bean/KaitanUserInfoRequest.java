/*
 * Names a list of usernames within one topic; the constructor sets both fields together.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class KaitanUserInfoRequest {
    public List<String> username;
    public String topicId;

    public KaitanUserInfoRequest(List<String> username, String topicId) {
        this.username = username;
        this.topicId = topicId;
    }
}
