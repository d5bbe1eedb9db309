/*
 * Wraps a single video id string.
 */
package net.torrilor.csdnplus.bean;

/**
 * 绑定视频Id
 */
public class BindVideoIdBean {
    public String id;
}
