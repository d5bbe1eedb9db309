package net.torrilor.csdnplus.module.videodownload.bean;

import java.io.Serializable;

/**
 * 课程是否可播放
 */
public class CanPlayBean implements Serializable {
}
