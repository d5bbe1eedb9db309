/*
 * Holds a list of GroupBean entries together with next_msg_time and next_msg_id values from the
 * same response.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class GroupListBean {

    /**
     * next_msg_time : 15678821102784
     * next_msg_id : 15678821102784
     */

    private String next_msg_time;
    /**
     * Both next_msg values are Strings even though the samples are numeric, so they pass through
     * unparsed.
     */
    private String next_msg_id;
    private List<GroupBean> list;

    public String getNext_msg_time() {
        return next_msg_time;
    }

    public void setNext_msg_time(String next_msg_time) {
        this.next_msg_time = next_msg_time;
    }

    public String getNext_msg_id() {
        return next_msg_id;
    }

    public void setNext_msg_id(String next_msg_id) {
        this.next_msg_id = next_msg_id;
    }

    public List<GroupBean> getList() {
        return list;
    }

    public void setList(List<GroupBean> list) {
        this.list = list;
    }
}
