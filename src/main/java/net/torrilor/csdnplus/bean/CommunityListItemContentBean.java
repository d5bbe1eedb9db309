/*
 * Content part of a community feed entry: id, title, description, images, reward text, URL and
 * both the raw and the relative creation time.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CommunityListItemContentBean {

    public String createTime;
    public String description;
    public String id;
    public List<String> images;
    public String reward;
    public String timeAgo;
    public String title;
    public String url;
}
