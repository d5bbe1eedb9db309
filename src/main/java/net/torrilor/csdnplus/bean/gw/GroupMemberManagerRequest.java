/*
 * Group id, user name and action fields, assigned directly because there is no constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupMemberManagerRequest {
    public int groupId;
    public String userName;
    public String action;
}
