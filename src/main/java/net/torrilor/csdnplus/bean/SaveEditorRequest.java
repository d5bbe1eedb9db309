package net.torrilor.csdnplus.bean;

/**
 * Every field is a string, flags included, so values such as "1" or "true" are held as text.
 */
public class SaveEditorRequest { //保存编辑器json

    public String content;  //内容 html
    public String title;    //主题
    public String description;  //描述
    public String categories;   //分类
    public String tags; //标签
    public String type; //类型 original-原创
    public String status;   //save-保存直接发表，publish-立即发表，private-私有？
    public String post_formats; //是否加密，1-加密,0-不加密
    public String vote_id;  //评论链接id
    public String resource_url; //资源链接，视频地址
    public String markdown_content; //markdow内容
    public String cover_type; //封面类型
    public String cover_images; //封面图片
    public String model_type;   //编辑内容类型 0-markdown,3-富文本
    public String not_auto_saved;   //不自动保存
    public String creator_activity_id;  //活动id
    public String authorized_status; //是否站内约稿，true约稿，false非约稿
    public String original_link; //文章来源 target='_blank'来源标题
    /**
     * scheduled_time and plan_id have no format or default in this class.
     */
    public String scheduled_time;
    public String article_id; //发布id

    public String plan_id;

}
