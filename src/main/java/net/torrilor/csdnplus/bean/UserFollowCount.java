/*
 * Holds a user name, an avatar url and an unread count.
 */
package net.torrilor.csdnplus.bean;

public class UserFollowCount {

    public String userName;
    public String avatarUrl;
    public int unreadCount;

}
