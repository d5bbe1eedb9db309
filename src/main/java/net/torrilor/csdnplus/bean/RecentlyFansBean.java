/*
 * Holds two separate lists of fan entries, helperList and userList, of the same element type.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/***
 * 最近访问粉丝
 */
public class RecentlyFansBean {

    public List<BlinFans> helperList;
    public List<BlinFans> userList;
}
