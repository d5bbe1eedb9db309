package net.torrilor.csdnplus.bean.event;

/**
 * 退出群信息
 */
public class TeamExit {
}
