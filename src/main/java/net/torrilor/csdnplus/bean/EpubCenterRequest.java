/*
 * The top-level ebook search request, with a fixed channel and a page size of 20. The no-argument
 * constructor leaves ext null.
 */
package net.torrilor.csdnplus.bean;

/**
 * Describe: 搜索电子书
 */
public class EpubCenterRequest {

    // 请求的渠道
    public String channel = "app_search_result_v6";

    // 分页，默认 20 条
    public int size = 20;

    public EpubCenterExtRequest ext;

    public EpubCenterRequest(EpubCenterExtRequest ext) {
        this.ext = ext;
    }


    public EpubCenterRequest() {
    }
}
