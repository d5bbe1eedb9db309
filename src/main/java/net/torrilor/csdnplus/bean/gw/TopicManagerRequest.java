/*
 * Pairs an item id with a topic id, both set by the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class TopicManagerRequest {
   public int itemId;
   public int topicId;

   public TopicManagerRequest(int itemId,int topicId){
       this.itemId=itemId;
       this.topicId=topicId;
   }
}
