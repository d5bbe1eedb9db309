/*
 * Group id together with a name and description, all public fields set directly.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupUpdateRequest {
    public  int groupId;
    public String name;
    public String desc;
}
