package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * 红包消息附加信息
 */
public class ImRedPacketEntity implements Serializable {
}
