package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * VIP自定义分类
 * customClass	array<object>		自定义分类列表
 */
public class VipCustomClassListBean {
    /**
     * Null when never set, not an empty list.
     */
    public List<VipCustomClassBean> customClass;
}
