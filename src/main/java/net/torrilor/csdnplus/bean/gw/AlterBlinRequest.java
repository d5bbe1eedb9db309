/*
 * Carries a group id, an item id and a text string, all set by the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class AlterBlinRequest {
    public int groupId;
    public int itemId;
    public String text ;

    public AlterBlinRequest(int groupId,int itemId,String text){
        this.groupId=groupId;
        this.itemId=itemId;
        this.text=text;
    }
}
