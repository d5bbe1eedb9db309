package net.torrilor.csdnplus.module.myorderlive.entity;

import java.io.Serializable;

/**
 * 我预约的直播
 */
public class MyOrderResponse implements Serializable {
}
