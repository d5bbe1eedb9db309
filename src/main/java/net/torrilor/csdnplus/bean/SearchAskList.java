/*
 * One ask-type search hit as public fields. Counters and flags are ints; times and links stay
 * text.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * 搜索请求的ask类型的bean
 */
public class SearchAskList {
    public String body;
    public String type;
    public String nick_name;
    public String pic;
    public int views;
    public int comments;
    public String source_name;
    public String url;
    public String user_name;
    public String title;
    public String tag;
    public String system_tag;
    /**
     * A list of boxed Integers that is null unless the data fills it.
     */
    public List<Integer> reply_ids;
    public String created_at;
    public int resolved_flag;
    public String sub_source_name;
    public int is_reward;
    public int id;
    public String desc;
    public int rewards;

}
