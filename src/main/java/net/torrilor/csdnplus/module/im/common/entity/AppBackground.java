package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * App进入后台事件
 */
public class AppBackground implements Serializable {
}
