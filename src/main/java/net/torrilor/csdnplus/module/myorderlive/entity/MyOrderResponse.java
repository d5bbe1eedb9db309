/*
 * Exposes the booked sessions as a public list field with no accessors. The list is null unless
 * assigned.
 */
package net.torrilor.csdnplus.module.myorderlive.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我预约的直播
 */
public class MyOrderResponse implements Serializable {
    public List<MyOrderBean> list;
}
