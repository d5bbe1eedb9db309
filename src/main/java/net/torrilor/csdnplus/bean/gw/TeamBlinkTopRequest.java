/*
 * Group id, item id and an isTop flag, all three set by the single constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class TeamBlinkTopRequest {
   public int groupId;
   public int itemId;
   public boolean isTop;

    public TeamBlinkTopRequest(int groupId, int itemId, boolean isTop){
        this.groupId=groupId;
        this.itemId=itemId;
        this.isTop=isTop;
    }
}
