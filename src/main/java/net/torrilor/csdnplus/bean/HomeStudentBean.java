/*
 * Groups HomeItemV2 items and TagBean categories under one itemType. itemType takes one of the
 * four TYPE_ constants, 1 to 4, or stays -1 until set.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HomeStudentBean implements Serializable {
    public static final int TYPE_KNOWLEDGE_POINT = 1;
    public static final int TYPE_AI = 2;
    public static final int TYPE_COMPETITION = 3;
    public static final int TYPE_QUESTION_BANK = 4;
    public int itemType = -1;//知识点-1，学习ai-2，赛事-3
    public boolean isUpData = false;
    public List<TagBean> categoryList;
    public List<HomeItemV2> list;
}
