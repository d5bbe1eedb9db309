/*
 * Carries a group id and an optional next_msg_time string; constructors with fewer arguments leave
 * groupId at zero or next_msg_time null.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupMemberRequest {
    public int groupId;
    public String next_msg_time;

   public GroupMemberRequest(){}

    public GroupMemberRequest(int groupId) {
        this.groupId = groupId;
    }

    public GroupMemberRequest(int groupId,String next_msg_time) {
        this.groupId = groupId;
        this.next_msg_time=next_msg_time;
    }
}
