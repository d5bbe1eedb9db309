/*
 * A serializable row of a creation list. It holds ids, type, title and descriptions, time, status
 * codes, top and trial markers, column and item ids, covers, tags, a refusal reason and several
 * URLs. Several fields have getters only, so code here cannot change them after decoding.
 */
package net.torrilor.csdnplus.module.creationList.model;

import java.io.Serializable;
import java.util.List;

/**
 * 作品列表条目
 * status 0/1 为已发布，64 为仅自己可见；is_top 1 置顶，2 可置顶；trial_read 2 为试读
 */
public class CreationListEntity implements Serializable {

    private String id;
    private String type;
    private String editType;
    private String title;
    private String desc;
    /**
     * A second description kept apart from desc; it has only a getter.
     */
    private String descV2;
    private String time;
    /**
     * Per the class comment both 0 and 1 mean published, so a check for publication must accept
     * either value.
     */
    private int status;
    /**
     * top and is_top are separate fields; setting one leaves the other unchanged.
     */
    private boolean top;
    private int is_top;
    /**
     * It has no setter; only 2 marks a trial read, and any other value means no trial.
     */
    private int trial_read;
    private long column_id;
    private long item_id;
    /**
     * coverList and tagList stay null when absent, so callers must null-check before iterating;
     * neither has a setter.
     */
    private List<String> coverList;
    private List<CreationTagEntity> tagList;
    private String refuseReason;
    private String article_url;
    private String routeUrl;
    private String shareUrl;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEditType() {
        return editType;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescV2() {
        return descV2;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getTrial_read() {
        return trial_read;
    }

    public long getColumn_id() {
        return column_id;
    }

    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public List<CreationTagEntity> getTagList() {
        return tagList;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
