package net.torrilor.csdnplus.bean.event;

/**
 * 打赏成功
 */
public class BlogRewardSuccessEvent {
}
