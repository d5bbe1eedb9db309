/*
 * Flat record describing one downloadable resource: title, counters, file type and size, preview
 * and pdf links, scores, and an int is_fav.
 */
package net.torrilor.csdnplus.bean;

public class DownloadDetailList {

    public int id;
    public int categoryid;
    public String title;
    public int downs;
    public int ups;
    public int views;
    public int comments;
    public String url;
    public String nick_name;
    public String sub_source_name;
    public String source_name;
    public String body;
    public String desc;
    public String user_name;
    public String created_at;
    public int is_fav;
    public String filetype;
    public String type;
    /**
     * sourcetype is a boolean, while type and filetype are strings.
     */
    public boolean sourcetype;
    public int sourcesize;
    public String tag;
    public int channel_id;

    public String swf_url;

    public String preview_url;
    public int preview_status;
    public int quality_flag;
    public int comment_score;
    public int sourcescore;

    public String pdf_url;
}
