/*
 * Pairs a list of Blin entries with an int next_msg_id. The id reads 0 until set, and the list
 * stays null until set.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.bean.blin.Blin;

public class TopicBinkBean {

    private int next_msg_id;
    private List<Blin> list;

    public int getNext_msg_id() {
        return next_msg_id;
    }

    public void setNext_msg_id(int next_msg_id) {
        this.next_msg_id = next_msg_id;
    }

    public List<Blin> getList() {
        return list;
    }

    public void setList(List<Blin> list) {
        this.list = list;
    }
}
