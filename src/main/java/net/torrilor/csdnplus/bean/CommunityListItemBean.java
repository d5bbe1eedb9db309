/*
 * One community feed entry that pairs its content and its author with a content type string.
 */
package net.torrilor.csdnplus.bean;

public class CommunityListItemBean {


    public CommunityListItemContentBean content;
    public CommunityListItemUserBean user;
    public String contentType;
    public boolean upData;  //列表更多状态,false加载更多、true没有更多
}
