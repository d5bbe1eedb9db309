package net.torrilor.csdnplus.bean.event;

/**
 * 加载学习中心数据
 */
public class HomeStuEvent {
}
