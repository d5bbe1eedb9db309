/*
 * Live audience counts, a total and an online count, plus a list of LiveUser entries.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class OnLineLiveUser {
    public int count;

    public int onLineCount;

    public List<LiveUser> userList;
}
