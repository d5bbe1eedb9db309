package net.torrilor.csdnplus.bean.event;

/**
 * 打开博客打赏的事件
 */
public class PopBlogRewardEvent {
}
