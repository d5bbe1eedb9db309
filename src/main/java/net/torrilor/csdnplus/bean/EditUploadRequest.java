/*
 * Editable fields for an uploaded resource: id, title, description, category, price, tag and
 * publish mode.
 */
package net.torrilor.csdnplus.bean;

/**
 * 上传资源的编辑字段
 */
public class EditUploadRequest {

    public int sourceId;
    public String title;
    public String description;
    public int categoryId;
    public int sourceScore;//资源价格
    public boolean agree_change_score;
    public String tag;
    public int pubType;//发布方式
}
