package net.torrilor.csdnplus.bean;

/**
 * 我的浏览历史
 */
public class MyHistoryBean {

}
