/*
 * Holds one mixed entry: user, time, action, product and item fields, an optional Blin in content,
 * and display strings such as title, description and picture URL.
 */
package net.torrilor.csdnplus.bean.gw;

import net.torrilor.csdnplus.bean.blin.Blin;

public class MixEvent {
    public String username;
    public String time;
    public String avatarUrl;
    public String action;
    public String product;
    public String author;
    public String item_id;
    public Blin content;
    public String id;
    public String url;
    public String title;
    public String desc;
    public String pic_url;
    public String nickName;
    /**
     * A nested MixEvent array, so one entry can hold other entries of the same type.
     */
    public MixEvent[] merge;
    public String compareTimeNow;

  public Blin getContent() {
    return content;
  }

}
