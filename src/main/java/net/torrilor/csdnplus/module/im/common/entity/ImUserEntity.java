package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 消息发送者
 */
public class ImUserEntity implements Serializable {
}
