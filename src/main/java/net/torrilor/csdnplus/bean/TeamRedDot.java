package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing any field changes its serialized form.
 */
public class TeamRedDot implements Serializable {

    /**
     * 有管理员审核
     * 只有管理才有
     * 数字过长显示99
     */
    public int apply_count;
    /**
     * 小组动态更新
     * 是否有未读新动态 0没有1有
     * 大于0显示红点
     */
    public int feed_update;
}
