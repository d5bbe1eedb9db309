/*
 * Holds one Q&A result card's picture, title, text, link, description and device type, plus two
 * integer counts that default to 0.
 */
package net.torrilor.csdnplus.bean.search;

import java.io.Serializable;

// qa模式
public class SearchBlinkContent implements Serializable {
    public String pic;//资源卡片图片
    public String title;
    public String text;

    public String link;//回答链接

    public String desc;//英雄榜描述

    public int recommended;//用户推荐文章数

    public int wonderful;//优质回答数
    public String deviceType;
}
