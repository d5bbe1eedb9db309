/*
 * Carries a group id, an operation name and an on/off flag; one constructor fills all three at
 * once.
 */
package net.torrilor.csdnplus.bean.gw;

public class AlterTeamConfigRequest {
   public int groupId;
   public String operationName;
   public boolean isOpen;

   public  AlterTeamConfigRequest(int groupId,String operationName,boolean isOpen){
       this.groupId=groupId;
       this.operationName=operationName;
       this.isOpen=isOpen;
   }
}
