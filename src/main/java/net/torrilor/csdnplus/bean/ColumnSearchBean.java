package net.torrilor.csdnplus.bean;

/**
 * 专栏搜索有关bean
 */
public class ColumnSearchBean {
}
