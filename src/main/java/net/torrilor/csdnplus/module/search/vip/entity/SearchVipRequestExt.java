/*
 * Carries the detailed search parameters for SearchVipRequestEntity: keywords, paging, user and
 * device identifiers, a type, and several ranking and filter strings. Some fields have both a
 * getter and a setter, while others have only a setter, so code can set those values but cannot
 * read them back through this class.
 */
package net.torrilor.csdnplus.module.search.vip.entity;

import java.io.Serializable;

/**
 * 搜索请求扩展参数
 */
public class SearchVipRequestExt implements Serializable {

    /**
     * use_highlight is false unless set. The int fields pageSize, page, completion_down and
     * version are 0 unless set.
     */
    private boolean use_highlight;
    private String insert_card;
    private String user_name;
    private String keywords;
    /**
     * pageSize has only a setter while page has both, so the page number can be read back but the
     * page size cannot.
     */
    private int pageSize;
    private int page;
    private int completion_down;
    private String imei;
    private String oaid;
    private String type;
    private String block;
    /**
     * search_version is a String and is separate from the int field version, so setting one leaves
     * the other unchanged.
     */
    private String search_version;
    private int version;
    /**
     * search_user_name is a separate field from user_name, and each has its own setter.
     */
    private String search_user_name;
    private String second_rank_name_sort;
    private String subfilter;

    public void setUse_highlight(boolean use_highlight) {
        this.use_highlight = use_highlight;
    }

    public void setInsert_card(String insert_card) {
        this.insert_card = insert_card;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCompletion_down(int completion_down) {
        this.completion_down = completion_down;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setSearch_version(String search_version) {
        this.search_version = search_version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSearch_user_name(String search_user_name) {
        this.search_user_name = search_user_name;
    }

    public void setSecond_rank_name_sort(String second_rank_name_sort) {
        this.second_rank_name_sort = second_rank_name_sort;
    }

    public void setSubfilter(String subfilter) {
        this.subfilter = subfilter;
    }
}
