package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class HuoshanVideoLikeItem implements Serializable {
}
