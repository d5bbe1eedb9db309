/*
 * Splits a group's members into admin and user lists of MemberBean, plus a next_msg_time string.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class GroupMemberBean {

    private String next_msg_time;
    /**
     * Both lists are null on a new instance, and the getters return them as stored.
     */
    private List<MemberBean> admin;
    private List<MemberBean> user;

    public List<MemberBean> getAdmin() {
        return admin;
    }

    public void setAdmin(List<MemberBean> admin) {
        this.admin = admin;
    }

    public List<MemberBean> getUser() {
        return user;
    }

    public void setUser(List<MemberBean> user) {
        this.user = user;
    }

    public String getNext_msg_time() {
        return next_msg_time;
    }

    public void setNext_msg_time(String next_msg_time) {
        this.next_msg_time = next_msg_time;
    }

}
