/*
 * Holds group and team ids; both stay zero until code assigns them directly.
 */
package net.torrilor.csdnplus.bean.event;

public class TeamBlinDel {
    public int groupId;
    public int teamId;
}
