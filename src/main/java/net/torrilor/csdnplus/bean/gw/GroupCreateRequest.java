/*
 * Holds a name and a description in package-private fields, which code outside the package can set
 * only through the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupCreateRequest {
       String name;
       String desc;

       public GroupCreateRequest(String name,String desc){
           this.name=name;
           this.desc=desc;
       }
}
