/*
 * Group id with an optional group nickname; the no-argument and one-argument constructors leave
 * missing fields at zero or null.
 */
package net.torrilor.csdnplus.bean.gw;

public class TeamNick {

   public int groupId;
   public String groupNickName;

  public TeamNick(){}

  public TeamNick(int groupId) {
     this.groupId = groupId;
  }

  public TeamNick(int groupId,String groupNickName) {
     this.groupId = groupId;
     this.groupNickName=groupNickName;
  }
}
