/*
 * Package-private fields describing one like on a post, with no accessors.
 */
package net.torrilor.csdnplus.bean;

public class BlinkLikeBean {
    int id;
    String avatar;
    String username;
    String updateAt;
    String createAt;
    String blinkId;
    String isFollow;
}
