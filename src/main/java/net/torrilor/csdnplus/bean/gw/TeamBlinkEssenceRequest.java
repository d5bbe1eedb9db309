/*
 * Group id, item id and an essence flag, all three supplied together to the only constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class TeamBlinkEssenceRequest {
   public int groupId;
   public int itemId;

   public boolean isEssence;

   public TeamBlinkEssenceRequest(int groupId, int itemId, boolean isEssence){
       this.groupId=groupId;
       this.itemId=itemId;
       this.isEssence=isEssence;
   }


}
