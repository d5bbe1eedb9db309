package net.torrilor.csdnplus.bean;

/**
 * Counts are strings, used as received.
 */
public class CommunityDetailBean {

    public String avatarUrl; //头像
    public String communityId; //id
    public String communityNotice;//公告
    public String communityRule;//规则
    public String contentCount; //内容数
    public String description;
    public String name; //名字
    public String userCount;//用户数


}
