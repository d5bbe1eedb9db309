package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 清空消息事件
 */

public class CleanMsgEvent implements Serializable {
}
