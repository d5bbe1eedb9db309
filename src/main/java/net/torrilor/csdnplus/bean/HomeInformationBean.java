/*
 * Holds one information item in which every count and time value, such as viewCount, diggCount and
 * timestamp, is a String, so callers parse them before doing arithmetic. isShow and isTop are ints
 * that default to 0.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HomeInformationBean implements Serializable {
    public String url;
    public String title;
    public String summary;
    public String cover;
    public String viewCount;
    public String diggCount;
    public String commentCount;
    public String operator;
    public String itemId;
    public String timestamp;
    public int isShow;
    public String id;
    public String publish;
    public String updatedAt;
    public String createdAt;
    public String editTime;
    public int isTop;
    public boolean isUpData;
}
