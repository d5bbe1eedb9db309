package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

/**
 * 作者信息
 */
public class HuoshanVideoDetailUserInfo implements Serializable {
}
