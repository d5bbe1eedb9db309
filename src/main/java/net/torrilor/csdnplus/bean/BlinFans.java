/*
 * Public fields describing one follower: avatar, ids and names.
 */
package net.torrilor.csdnplus.bean;

public class BlinFans {
    public String avatar;
    public String description;
    public String id;
    public String nickname;
    public String username;
}
