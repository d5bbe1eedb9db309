package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

/**
 * 视频信息
 */
public class HuoshanVideoInfo implements Serializable {
}
