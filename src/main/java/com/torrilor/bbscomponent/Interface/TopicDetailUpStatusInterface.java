/*
 * Callback set for a topic detail view: loading result, topic info, up and follow status,
 * post-list update and reply reversal.
 */
package com.torrilor.bbscomponent.Interface;

public interface TopicDetailUpStatusInterface {

    void loadingOver(boolean success,String error);

    void setTopicInfo(String nickName,String avatar, int id,String title,boolean isFollow);

    void upStatus(int char_up, int up, int down, boolean follow, boolean like, boolean collection,int position);

    void upDataPostList();

    void reverseTopicReply();
}
