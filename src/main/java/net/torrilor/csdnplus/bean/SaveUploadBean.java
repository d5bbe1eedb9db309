/*
 * Holds the resource id returned after a video upload is saved.
 */
package net.torrilor.csdnplus.bean;

/**
 * 视频上传保存实体（目前用于blink）
 *
 */
public class SaveUploadBean {
    public String sourceId; // 视频资源id
}
