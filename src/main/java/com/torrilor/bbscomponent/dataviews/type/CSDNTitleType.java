package com.torrilor.bbscomponent.dataviews.type;

/**
 * Description：CSDNTitleView的类型
 */

public class CSDNTitleType {

    // 普通
    public static final int NORMAL_TYPE = 1;
    // 用户信息
    public static final int USER_TYPE = 2;
}
