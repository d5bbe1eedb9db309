package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 滚动隐藏下一条pop事件
 */

public class HideNextBlogPopEvent implements Serializable {
}
