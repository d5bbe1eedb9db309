package net.torrilor.csdnplus.bean;

/**
 * 加入小组配置
 */
public class TeamConfig {
    /**
     * 是否允许管理员精华
     */
    public boolean admin_can_essence;
    /**
     * 是否允许管理员置顶
     */
    public boolean admin_can_top;
    /**
     * 是否显示成员列表
     */
    public boolean show_user_list;
    /**
     * 普通成员可以评论
     */
    public boolean user_can_comment;
    /**
     * 普通成员可以发动态
     */
    public boolean user_can_feed;
    /**
     * 价格（分）
     */
    public int price;
    /**
     * 充值后的时长，（天）
     */
    public int pay_term_day;
    /**
     * 小组现在的总积分
     */
    public int cent;
    /**
     * 是否需要审批
     */
    public boolean join_need_audit;
}
