/*
 * Holds one notification as public fields that are read and written directly, with no checks; an
 * unset field stays null, zero or false.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class MyNotificationModel implements Serializable {
    public Body[] body;
    public String time;
    public String title;
    public String isslide;
    public String create_at;
    public String longTitle;
    public int type;
    public int isReaded;
    public String isaction;
    public int notifyId;
    public int[] containIds;
    public String sourceLink;
    public List<String> usernames;
    public String sourceTitle;
    public String typeString;

    /**
     * One element of the body array, with its own text and two time strings.
     */
    public static class Body implements Serializable {
        public String time;
        public String body;
        public String createTime;
    }
}
