/*
 * Targets a user within a group by group id and user name, with an optional action string.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupManagerRequest {
   public int groupId;
   public String userName;
   public String action;

   /**
    * The two-argument form leaves action null.
    */
   public GroupManagerRequest(int groupId, String userName) {
       this.groupId = groupId;
       this.userName = userName;
   }

   public GroupManagerRequest(int groupId, String userName, String action) {
       this.groupId = groupId;
       this.userName = userName;
       this.action = action;
   }
}
