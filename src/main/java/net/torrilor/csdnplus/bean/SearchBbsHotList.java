/*
 * One hot-list entry as public string fields; counts such as comments, ups and views are text, not
 * numbers.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchBbsHotList implements Serializable {
    public String id;
    public String url;
    public String user_name;
    public String nick_name;
    public String title;
    public String created_at;
    public String source_name;
    public String comments;
    public String ups;
    public String views;
    public String desc;
    public String sub_source_name;
}
