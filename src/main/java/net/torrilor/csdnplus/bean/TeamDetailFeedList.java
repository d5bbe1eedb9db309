/*
 * Pairs a list of Blin entries with a next_msg_time string. Neither is parsed or checked, and both
 * read null until set.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.bean.blin.Blin;

public class TeamDetailFeedList {

    private String next_msg_time;
    private List<Blin> list;

    public String getNext_msg_time() {
        return next_msg_time;
    }

    public void setNext_msg_time(String next_msg_time) {
        this.next_msg_time = next_msg_time;
    }

    public List<Blin> getList() {
        return list;
    }

    public void setList(List<Blin> list) {
        this.list = list;
    }
}
