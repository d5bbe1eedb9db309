/*
 * Wraps the list of homepage videos; the public list stays null if it is never assigned.
 */
package net.torrilor.csdnplus.module.hisvideo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页视频列表
 */
public class HisVideoResponse implements Serializable {
    public List<HisVideoEntity> list;
}
