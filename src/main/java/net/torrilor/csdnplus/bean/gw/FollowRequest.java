/*
 * Wraps one fans string, set through the only constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class FollowRequest {

    public FollowRequest(String fans) {
        this.fans = fans;
    }

    public String fans;
}
