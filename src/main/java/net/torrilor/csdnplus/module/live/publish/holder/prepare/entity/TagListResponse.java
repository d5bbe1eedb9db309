/*
 * Carries one tag's id and display name as strings. Both fields have getters and no setters.
 */
package net.torrilor.csdnplus.module.live.publish.holder.prepare.entity;

import java.io.Serializable;

/**
 * 直播标签
 */
public class TagListResponse implements Serializable {

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
