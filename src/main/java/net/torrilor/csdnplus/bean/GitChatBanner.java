package net.torrilor.csdnplus.bean;

/**
 * Banner entry; includeTag and excludeTag decide where it is shown.
 */
public class GitChatBanner {

    public String title;// 标题
    public String short_desc;// 短文案(头部展示)
    public String desc;// 长文案（占位）
    public String picUrl;// 图片链接
    public String url;// 跳转链接
    public String[] includeTag;// 展示范围-包括标签
    public String[] excludeTag;// 展示范围-排除标签
}
