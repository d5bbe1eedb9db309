/*
 * Pairs an avatar and user name, both set directly by the constructor.
 */
package net.torrilor.csdnplus.bean;

public class CommentDiggUser {
    public String avatar; //	用户头像
    public String userName;
    public CommentDiggUser(String avatar,String userName){
        this.avatar = avatar;
        this.userName = userName;
    }
}
