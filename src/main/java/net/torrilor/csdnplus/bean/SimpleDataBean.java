/*
 * Bundles small unrelated values behind getters only: a comment id, a region, a nested
 * RedPacketBean, several boolean flags, an id, a count string and a vip flag. Unset flags read
 * false, ids read 0 and objects read null, so callers can't tell a missing field from a false or
 * zero one.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SimpleDataBean implements Serializable {
    private int commentId;
    private String region;
    private RedPacketBean checkRedPacket;
    private boolean ok;
    private boolean redDot;
    private boolean show_red_dot;
    private boolean join;
    private int id;
    private String count;
    private boolean is_vip;

    public int getCommentId() {
        return commentId;
    }

    public String getRegion() {
        return region;
    }

    public RedPacketBean getCheckRedPacket() {
        return checkRedPacket;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public boolean isShow_red_dot() {
        return show_red_dot;
    }

    public boolean isJoin() {
        return join;
    }

    public int getId() {
        return id;
    }

    public String getCount() {
        return count;
    }

    public boolean isIs_vip() {
        return is_vip;
    }
}
