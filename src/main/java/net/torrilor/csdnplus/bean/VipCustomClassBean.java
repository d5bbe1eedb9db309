package net.torrilor.csdnplus.bean;

/**
 * VIP自定义分类
 * type	string	1	分类类型
 * title	string	美容	分类名称
 */
public class VipCustomClassBean {
    /**
     * type is a String ("1" in the doc), so compare it as text.
     */
    public String type;
    public String title;
}
