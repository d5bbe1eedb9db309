package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

/**
 * App进入前台事件
 */

public class AppFrontDesk implements Serializable {
}
