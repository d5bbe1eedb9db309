package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

/**
 * 图片信息
 */
public class HuoshanVideoImageInfo implements Serializable {
}
