/*
 * One topic: title, owner, description, picture, url, counts and an id, all read through getters.
 * follow and follow_count are the only pair with setters, so a caller that changes the follow
 * state can also change the count; the class itself does not tie them together. report_data is a
 * public field.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String title;
    private boolean follow;
    private int follow_count;
    private String owner;
    private String count;
    private String desc;
    private String pic;
    private int id;
    private int unRead;
    public ReportDataBean report_data;
    private String url;

    public String getTitle() {
        return title;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public String getOwner() {
        return owner;
    }

    public String getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public int getId() {
        return id;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getUrl() {
        return url;
    }
}
