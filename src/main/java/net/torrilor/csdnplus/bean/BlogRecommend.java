/*
 * Holds one feed item that mixes private fields, read through getters, with public fields (type,
 * highlight, images, url, strategy, report_data) that code can set directly.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class BlogRecommend implements Serializable {
    private String title;
    private String nickname;
    private String created_at;
    private String views;
    private String avatar;
    private String user_name;
    private String id;
    public String type;
    /**
     * highlight is a list of plain Object, so each element needs a check or a cast before use.
     */
    public List<Object> highlight;
    private String desc;
    public List<String> images;
    public String url;
    public String strategy;
    public ReportDataBean report_data;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getViews() {
        return views;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * getUrl and getStrategy read public fields, so they return whatever value was last assigned
     * to those fields directly.
     */
    public String getUrl() {
        return url;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getPic() {
        return pic;
    }
}
