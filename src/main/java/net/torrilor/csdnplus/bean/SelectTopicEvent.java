/*
 * Wraps one TopicBean, given at construction, in a public mutable field.
 */
package net.torrilor.csdnplus.bean;

public class SelectTopicEvent {
    
    public TopicBean mTopicBean;
    
    public SelectTopicEvent(TopicBean bean){
        this.mTopicBean=bean;
    }
}
