/*
 * Mutable payload describing an ebook reading session: id, title, source, mode, read duration,
 * category list, page key and price. The five-argument constructor sets only the exit flag,
 * source, title, mode and duration. The no-argument constructor sets only isExit to false, so
 * every other field stays null, zero or false until assigned directly.
 */
package com.gallelio.model.event;

import java.util.List;

public class ReadEpubEvent {

    public String ebook_id;
    public int totalCount;
    public List<String> cateList;
    //是否退出阅读
    public boolean isExit;
    public String ebook_title;
    public String ebooksource;
    public String ebook_mode;
    public long ebookreadtime; //电子书阅读时长
    public String referPath;
    public String pageKey;

    public float price;


    public ReadEpubEvent(boolean isExit,String ebooksource, String ebook_title,String ebook_mode,long ebookreadtime) {
        this.isExit = isExit;
        this.ebooksource = ebooksource;
        this.ebook_title = ebook_title;
        this.ebook_mode = ebook_mode;
        this.ebookreadtime = ebookreadtime;
    }
    public ReadEpubEvent() {
        isExit = false;
    }

}
