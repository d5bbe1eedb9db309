package net.torrilor.csdnplus.bean.event;

/**
 * 打赏列表
 */
public class BlogRewardListEvent {
}
