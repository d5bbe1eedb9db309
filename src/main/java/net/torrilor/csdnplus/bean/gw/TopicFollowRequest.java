/*
 * Holds one topic id, set by its only constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class TopicFollowRequest {
    public int topicId;

    public TopicFollowRequest(int topicId){
        this.topicId=topicId;
    }
}
