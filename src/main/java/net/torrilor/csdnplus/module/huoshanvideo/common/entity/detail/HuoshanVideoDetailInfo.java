/*
 * Serializable record of a video item's detail fields, each exposed through Lombok-generated
 * getters and setters, with nested image, user and video objects held as lists or single
 * references.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HuoshanVideoDetailInfo implements Serializable {
    /**
     * Snake-case names are kept as they stand, so Lombok yields accessors such as getArticle_class
     * and setArticle_class.
     */
    private String article_class;
    private int article_type;
    private String article_url;
    private int ban_comment;
    private int bury_count;
    private int cell_type;
    private int comment_count;
    private String comment_url;
    private List<HuoshanVideoImageInfo> cover_image_list;
    private int cover_mode;
    private String detail_source;
    private int digg_count;
    /**
     * For primitive boolean fields Lombok uses the is prefix, giving isDigg_status, isHas_video
     * and isNew_version_video_page.
     */
    private boolean digg_status;
    private long duration;
    private long group_id;
    private String group_id_str;
    private int group_source;
    private boolean has_video;
    private List<String> image_list;
    private long item_id;
    private String item_id_str;
    private List<HuoshanVideoImageInfo> large_image_list;
    private HuoshanVideoImageInfo middle_image;
    private boolean new_version_video_page;
    private long publish_time;
    private int share_count;
    private String share_url;
    private String tag;
    private String title;
    private HuoshanVideoDetailUserInfo user_info;
    private HuoshanVideoInfo video;
    private String video_id;
    private int watch_count;
}
