package net.torrilor.csdnplus.bean;

/**
 * 视频上传保存实体（目前用于blink）
 *
 */
public class SaveFromObsBean {
    /**
     * The field names differ from the sample keys beside them, for example id next to videoId.
     */
    public String id;//"videoId": "88431aaba75ab9626afc05a3e8f891df",
    public String title; //"audioTitle": "视频标题",
    public String author; //"author": "作者",
    public String description; //"description": "简介",
    public long duration; //"duration": 299000,
    public String cover;// "abs": "封面"

}
