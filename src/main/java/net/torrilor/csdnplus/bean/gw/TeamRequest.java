/*
 * One request entry with status, user names, avatar, id and group id, plus created_time stored as
 * a long.
 */
package net.torrilor.csdnplus.bean.gw;

public class TeamRequest {
    public String status;
    public String nickName;
    public String selfDesc;
    public String username;
    public String avatarUrl;
    public String id;
    public long created_time;
    public int group_id;
}
