package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 从闪现没有关注进入个人中心事件
 */

public class BlinkTopicTabEvent implements Serializable {
}
