/*
 * A list of TeamRequest entries plus a next_msg_time string.
 */
package net.torrilor.csdnplus.bean.gw;

import java.util.List;

public class TeamRequestList {
    public List<TeamRequest> user;
    public String next_msg_time;

}
