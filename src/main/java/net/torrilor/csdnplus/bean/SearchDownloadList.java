/*
 * One download-type search hit as public fields. Sizes, counts, scores and flags are ints,
 * sourcetype is a boolean, and times and links are text.
 */
package net.torrilor.csdnplus.bean;

/**
 * 搜索请求的download类型的bean
 */
public class SearchDownloadList {
    public int channel_id;
    public String body;
    public String source_name;
    public String filetype;
    public int views;
    public int downs;
    public int categoryid;
    public String swf_url;
    public String user_name;
    public String title;
    public int comment_score;
    public String tag;
    public String pdf_url;
    public int quality_flag;
    public int comments;
    public String type;
    /**
     * The only boolean field, so it starts false when unset.
     */
    public boolean sourcetype;
    public int preview_status;
    public String url;
    public int ups;
    public int sourcescore;
    public String nick_name;
    public String created_at;
    public int id;
    /**
     * An int like the other counters, so it starts at 0 when unset.
     */
    public int sourcesize;
    public String preview_url;
    public String desc;
}
