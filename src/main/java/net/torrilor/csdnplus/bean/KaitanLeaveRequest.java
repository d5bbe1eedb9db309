/*
 * Carries only a topic id, set through the constructor.
 */
package net.torrilor.csdnplus.bean;

public class KaitanLeaveRequest {
    public String topicId;

    public KaitanLeaveRequest(String topicId) {
        this.topicId = topicId;
    }
}
