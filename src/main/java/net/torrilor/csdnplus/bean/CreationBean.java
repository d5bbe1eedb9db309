/*
 * One creation entry: type, id, title, description, time, refusal reason, tags, cover images and a
 * route URL.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class CreationBean {

    public String type;
    public String id;
    public String title;
    public String desc;
    public String time;
    public String refuseReason;
    public List<CreationTag> tagList;
    public List<String> coverList;
    public String routeUrl; //页面跳转路由

}
