/*
 * Carries the extra ebook-chapter search parameters. The defaults are summary on, the app platform
 * and page 1; the ids and keywords start null.
 */
package net.torrilor.csdnplus.bean;

/**
 * Describe: 请求扩展
 */
public class EpubCenterExtRequest {

    public boolean summary = true;

    public String type = "ebookchapter";

    // 请求平台
    public String platform = "app";

    // 分页，默认从 1 开始
    public int page = 1;

    public String ebook_id, ebookType, chapter_id;

    // 搜索关键字
    public String keywords;
}
