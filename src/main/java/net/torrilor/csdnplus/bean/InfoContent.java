/*
 * Holds one content feed item: ids, author names, link, type, title, description, picture,
 * counters, source, creation time, name and image. Only nick_name has a setter, so it is the only
 * field callers can change after the object is filled.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class InfoContent implements Serializable {
    private String id;
    private String user_name;
    private String url;
    private String type;
    private String title;
    private String desc;
    private String pic;
    /**
     * _In_white_list is an int, not a boolean, and its getter keeps the leading underscore:
     * get_In_white_list.
     */
    private int _In_white_list;
    private String nick_name;
    /**
     * views, comments, downs and ups are strings and must be parsed before any counting.
     */
    private String views;
    private String comments;
    private String downs;
    private String ups;
    /**
     * The getter for MId is getMId.
     */
    private String MId;
    private String source_name;
    private String created_at;
    private String name;
    private String image;
    /**
     * _Id is distinct from id: getId and get_Id return different fields, so pick the one the
     * caller actually needs.
     */
    private String _Id;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public int get_In_white_list() {
        return _In_white_list;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getViews() {
        return views;
    }

    public String getComments() {
        return comments;
    }

    public String getDowns() {
        return downs;
    }

    public String getUps() {
        return ups;
    }

    public String getMId() {
        return MId;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String get_Id() {
        return _Id;
    }
}
